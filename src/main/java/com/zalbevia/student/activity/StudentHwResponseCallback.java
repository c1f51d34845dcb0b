/*
 * Fills the exercise list from a homework-list response. The adapter is cleared first, so each
 * success replaces the rows, and an empty list shows the empty view.
 */
package com.zalbevia.student.activity;

import com.zalbevia.network.BaseException;
import com.zalbevia.network.ResponseCallback;
import com.zalbevia.student.response.StudentHwResponse;

class StudentHwResponseCallback implements ResponseCallback<StudentHwResponse>{
    final ExerciseListActivity activity;

    StudentHwResponseCallback(ExerciseListActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(StudentHwResponse studentHwResponse) {
        activity.hideLoadingView(activity.loadingView);
        activity.response = studentHwResponse;
        activity.adapter.clear();
        if(studentHwResponse.homeworkList.size()==0){
            activity.showEmptyView();
        }else{
            activity.adapter.addAll(studentHwResponse.homeworkList);
            activity.adapter.notifyDataSetChanged();
        }
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onFailure(BaseException e, Throwable t) {
        activity.hideLoadingView(activity.loadingView);
        activity.apiClient.handleError(e,t);
        activity.listView.onRefreshFailed();
        // The error view appears only if no response has loaded yet, so a failed refresh keeps the
        // rows already shown.
        if(activity.response==null)
            activity.showNetworkError();
    }
}
