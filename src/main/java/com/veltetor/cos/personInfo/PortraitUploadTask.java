/*
 * Uploads a portrait image file in the background, then registers the uploaded picture id with the
 * server and parses the reply into a MarkResult. A loading dialog opens in onPreExecute and closes
 * on completion or cancellation; cancelling the dialog goes through UploadCancelListener.
 * doInBackground returns an error message or null, and onPostExecute shows that message or the
 * server toast, updating the page header on success.
 */
package com.veltetor.cos.personInfo;

import com.veltetor.adk.CommandIds;
import com.veltetor.adk.core.util.NetRequest;
import com.veltetor.adk.img.ImageUploader;
import com.veltetor.adp.lib.asyncTask.BdAsyncTask;

import cos.data.pojo.MarkResult;
import cos.data.pojo.UploadChunk;

import java.io.File;

class PortraitUploadTask extends BdAsyncTask<Void, Void, String> {

    private String filePath;

    MarkResult           result;
    final PersonInfoFragment owner;

    public PortraitUploadTask(PersonInfoFragment owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    protected String doInBackground(Void... params) {
        String error = null;
        // A null path skips all work and returns null, so onPostExecute finds neither error nor
        // result and only closes the dialog.
        if (this.filePath != null) {
            ImageUploader uploader = new ImageUploader("android.cos.portrait");
            UploadChunk chunk = uploader.upload(this.filePath);
            if (chunk == null) error = "图片上传失败，请重试～";
            else if (chunk.hasError()) {
                error = chunk.getErrorMsg();
            } else {
                NetRequest request = new NetRequest(CommandIds.SET_PORTRAIT);
                request.addParam("picId", chunk.picId + "");
                String response = request.post();

                if (request.isSuccess() && response != null) {
                    result = new MarkResult();
                    result.loadFromString(response);
                    // The local file is deleted only after the request succeeded and returned a
                    // body.
                    new File(filePath).delete();
                } else error = "网络出现错误，请稍候再试～～";
            }
        }
        return error;
    }

    @Override
    protected void onPostExecute(String error) {
        super.onPostExecute(error);
        owner.closeLoadingDialog();
        if (error != null) {
            owner.showToast(error);
        } else if (result != null) {
            owner.activity.showServerToast(result);
            // The server toast shows for every parsed result, but the header is refreshed only when
            // that result carries no error.
            if(!result.hasError()){
                owner.pageView.updateUserInfo(result.markAction,result.oldAction);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.showLoadingDialog("上传中", new UploadCancelListener(this));
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        owner.closeLoadingDialog();
    }

}
