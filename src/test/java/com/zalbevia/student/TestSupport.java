package com.zalbevia.student;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalbevia.network.ApiClient;
import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.manager.UserManager;
import com.zalbevia.student.response.LoginResponse;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stub.StubServer;

/** Starts the stub server and waits for replies that arrive on the main looper. */
public class TestSupport {

    public static void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    /** Runs the main looper until condition holds, failing after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Logs in through the app's own client and account store, as LoginActivity does. */
    public static void login(String account, String password) throws Exception {
        final UserManager userManager = UserManager.getInstance(RuntimeEnvironment.getApplication());
        userManager.setLoginResponse(null);
        new ApiClient(RuntimeEnvironment.getApplication()).login(account, password, new ResponseCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse result) {
                userManager.setLoginResponse(result);
            }

            @Override
            public void onFailure(BaseException exception, Throwable cause) {
            }
        });
        waitFor(userManager::isLoggedIn);
    }
}
