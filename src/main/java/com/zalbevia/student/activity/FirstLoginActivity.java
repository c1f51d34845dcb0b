/*
 * Collects a user's profile (name, alias, gender, birthday and portrait) on one screen and sends
 * it to the server. onCreate creates an empty InfoDelivery and a Calendar, then wires the row,
 * gender, skip and confirm listeners. Name and alias come back as DeliveryHolder events on the
 * event bus; each one is merged into delivery and the rows are redrawn by refreshInfo. A portrait
 * result is written to ImageLoader's portrait path and then uploaded. submit sends the delivery
 * fields plus the gender byte through apiClient.updateInfo.
 */
package com.zalbevia.student.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.zalbevia.util.DateFormatUtil;
import com.zalbevia.util.DatePickerHelper;
import com.zalbevia.student.R;
import com.zalbevia.student.holder.Holders;
import com.zalbevia.student.manager.ImageLoader;
import com.zalbevia.student.manager.vo.InfoDelivery;
import com.zalbevia.student.receiver.vo.BasePushResponse;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class FirstLoginActivity extends BusActivity {

    /**
     * Only non-null fields of the incoming holder overwrite delivery, so a holder that carries
     * just a name keeps the alias already entered; the birthday is never touched here.
     */
    @Subscribe
    public void onEventMainThread(Holders.DeliveryHolder holder) {
        InfoDelivery updated=holder.getValue();
        if(updated.name!=null)
            delivery.name=updated.name;
        if(updated.alias!=null)
            delivery.alias=updated.alias;

        refreshInfo();
    }

    /**
     * Sends the values held in delivery and gender, not anything read back from the views, so
     * every edit must reach those fields first.
     */
    final void submit() {
        showLoading(null);
        // gender is a boxed Byte: male (0) from the start, or what a gender button set.
        apiClient.updateInfo(delivery.name, delivery.alias, gender, delivery.birthday, new SubmitCallback(this));
    }

    /**
     * The selected state of the value view marks whether the field is set: a null value shows the
     * placeholder text unselected, and any other value is shown selected.
     */
    private void setInfoItem(int layoutId,String title,String value) {
        View layoutView= findViewById(layoutId);
        ((TextView)layoutView.findViewById(R.id.item_myinfo_title)).setText(title);
        TextView valueView=(TextView)layoutView.findViewById(R.id.item_myinfo_data);
        if(value==null){
            valueView.setText("未设置");
            valueView.setSelected(false);
        }
        else {
            valueView.setText(value);
            valueView.setSelected(true);
        }
    }

    @Override
    protected void onPushReceived(BasePushResponse pushResponse) {}

    /**
     * Handles two request codes and ignores any other; in both, nothing happens unless the result
     * is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        // For 99001 no file is written here, because the image is expected to be at the portrait
        // path already; only prepareImage and the upload run.
        if(requestCode==99001) {
            if(resultCode==RESULT_OK) {
                ImageLoader.getInstance().prepareImage(ImageLoader.getInstance().getPortraitPath());
                uploadPortrait();
            }
        } else if(requestCode==99002) {
            if(resultCode==RESULT_OK) {
                Uri uri=data.getData();
                try {
                    Bitmap bitmap= MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    FileOutputStream out=new FileOutputStream(new File(ImageLoader.getInstance().getPortraitPath()));
                    // The inner finally closes the stream even when compress or flush throws, and
                    // that IOException then reaches the outer catch.
                    try {
                        bitmap.compress(Bitmap.CompressFormat.JPEG,90,out);
                        out.flush();
                    } finally {
                        out.close();
                    }
                    bitmap.recycle();
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("获取图片失败");
                    return;
                }

                ImageLoader.getInstance().prepareImage(ImageLoader.getInstance().getPortraitPath());
                uploadPortrait();
            }
        }
    }

    /**
     * Uploads whatever file is at ImageLoader's upload path, which is read separately from the
     * portrait path written above; PortraitUploadCallback handles the result.
     */
    private void uploadPortrait() {
        showLoading("正在上传");
        apiClient.uploadAvatar(ImageLoader.getInstance().getUploadPath(), new PortraitUploadCallback(this));
    }

    private Button maleButton;
    private Button femaleButton;
    /**
     * Male is encoded as 0 and female as 1, and the two buttons are always set to opposite
     * selected states.
     */
    void setGender(boolean isMale) {
        gender=isMale?(byte)0:(byte)1;
        maleButton.setSelected(isMale);
        femaleButton.setSelected(!isMale);
    }

    /**
     * The birthday is passed to DateFormatUtil only when it is non-null; otherwise the row falls
     * back to the placeholder through setInfoItem.
     */
    final void refreshInfo(){
        setInfoItem(R.id.firstlogin_name,"姓名",delivery.name);
        setInfoItem(R.id.firstlogin_alias,"英文名",delivery.alias);
        if(delivery.birthday!=null)
            setInfoItem(R.id.firstlogin_birthday,"生日", DateFormatUtil.formatDate(delivery.birthday));
        else
            setInfoItem(R.id.firstlogin_birthday,"生日",null);
    }

    NumberPicker yearPicker;
    NumberPicker monthPicker;
    NumberPicker dayPicker;

    /**
     * Because of setCancelable(false), a back press or an outside touch does not close the dialog;
     * only the confirm and cancel listeners receive it.
     */
    final void showBirthdayDialog() {
        Dialog dialog=new Dialog(this,R.style.dialog);
        View content=getLayoutInflater().inflate(R.layout.dialog_birth_datepicker,null);
        initDatePickers(content);

        content.findViewById(R.id.dialog_confirm).setOnClickListener(new DatePickerConfirmListener(this,dialog));
        content.findViewById(R.id.dialog_cancel).setOnClickListener(new DatePickerCancelListener(this,dialog));
        dialog.setCancelable(false);
        dialog.setContentView(content);
        dialog.show();
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added to fit the 1–12 month picker; for example,
     * February gives MONTH 1, which becomes 2.
     */
    private void initDatePickers(View view) {
        int year=birthday.get(Calendar.YEAR);
        int month=birthday.get(Calendar.MONTH)+1;
        int day=birthday.get(Calendar.DAY_OF_MONTH);

        yearPicker=(NumberPicker)view.findViewById(R.id.dialog_yearpicker);
        monthPicker=(NumberPicker)view.findViewById(R.id.dialog_monthpicker);
        dayPicker=(NumberPicker)view.findViewById(R.id.dialog_daypicker);

        DatePickerHelper.setup(yearPicker, 1800, 2200, year, 4, yearPicker, monthPicker, dayPicker);
        DatePickerHelper.setup(monthPicker, 1, 12, month, 3, yearPicker, monthPicker, dayPicker);
        // The day picker is set up last because its maximum is computed from the year and month
        // picker values set just above.
        DatePickerHelper.setup(dayPicker, 1, DatePickerHelper.getDaysInMonth(yearPicker.getValue(), monthPicker.getValue()), day, 2, yearPicker, monthPicker, dayPicker);
    }

    private void bindClick(int layoutId,View.OnClickListener listener) {
        findViewById(layoutId).setOnClickListener(listener);
    }


    /**
     * Holds the pending name, alias and birthday; it is created in onCreate before any listener or
     * event can write to it.
     */
    InfoDelivery delivery;
    private Byte gender;
    /**
     * Set to the current time in onCreate and used to seed the date pickers; it is a separate
     * field from delivery.birthday.
     */
    Calendar birthday;
    ImageView portrait;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FirstLoginActivity.class));
    }

    /**
     * NEW_TASK | CLEAR_TASK removes the existing task, so this screen becomes the root and Back
     * does not return to the earlier screens.
     */
    public static void startClearTop(Context context) {
        context.startActivity(new Intent(context, FirstLoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_firstlogin);

        // delivery and birthday are created before any listener is bound, because the click
        // handlers and refreshInfo read them.
        delivery=new InfoDelivery();
        birthday=Calendar.getInstance();

        setHeaderTitle("个人信息");
        TextView skipButton=getRightButton();
        skipButton.setText("跳过");
        skipButton.setOnClickListener(new SkipClickListener(this));


        portrait=(ImageView)findViewById(R.id.firstlogin_portrait);
        portrait.setOnClickListener(new PortraitClickListener(this));

        maleButton=(Button)findViewById(R.id.firstlogin_sex_male);
        // Male is shown as selected at start, and is the gender sent until a button changes it.
        maleButton.setSelected(true);
        gender = 0;
        maleButton.setOnClickListener(new MaleClickListener(this));

        femaleButton= (Button) findViewById(R.id.firstlogin_sex_female);
        femaleButton.setOnClickListener(new FemaleClickListener(this));

        bindClick(R.id.firstlogin_name,new NameClickListener(this));
        bindClick(R.id.firstlogin_alias,new AliasClickListener(this));
        bindClick(R.id.firstlogin_birthday,new BirthdayClickListener(this));

        findViewById(R.id.firstlogin_confirm).setOnClickListener(new ConfirmClickListener(this));

        // Draws all three rows once from the fresh delivery so that every row shows its initial
        // state.
        refreshInfo();
    }
}
