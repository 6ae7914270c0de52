/*
 * Shows an image file for cropping and returns the outcome to a caller that started it for a
 * result. start passes the navigation title and the source path as extras; onCreate reads them,
 * builds a navigation bar with back and done buttons, and launches a CropBitmapTask. The done
 * button starts disabled, and the back key reports RESULT_CANCELED. The activity adds itself to
 * the application's activity list in onCreate and removes itself in onDestroy, after cancelling
 * the task.
 */
package com.veltetor.cos.albumn.write;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.FanXingApplication;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.core.view.NavigationBar.ControlAlign;
import com.veltetor.adk.core.view.NavigationBar.ControlType;
import com.veltetor.adk.widget.EditHeadsImageView;
import com.veltetor.cos.R;

public class CropImageActivity extends BaseActivity
{
    ProgressBar progressBar;
    EditHeadsImageView imageView = null;
	CropBitmapTask cropTask;
	private NavigationBar navigationBar;
    TextView doneButton = null;
    private String title;
    String imagePath;
    Bitmap bitmap = null;
	
	public static void start(Activity context, int requestCode, String title, String imagePath)
	{
		Intent intent = new Intent(context,  CropImageActivity.class);
		intent.putExtra("TITLE", title);
		intent.putExtra("IMAGE_FILE_PATH", imagePath);
		// The caller receives the outcome in onActivityResult, matched by this requestCode.
		context.startActivityForResult(intent, requestCode);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        FanXingApplication.getInst().addActivity(this);
        
        setContentView(R.layout.cos_crop_image_activity);
        
        Intent intent = getIntent();
        title = intent.getStringExtra("TITLE");
        imagePath = intent.getStringExtra("IMAGE_FILE_PATH");
        
        initViews();
        
        startCrop();
    }
	
    @Override
	protected void onChangeSkinType(int skinType) 
	{
		super.onChangeSkinType(skinType);
		navigationBar.onChangeSkinType(skinType);
	}
    
    @Override
    public void releaseResouce()
    {
    	// Called first in onDestroy: it stops the crop task and detaches the drawable from the
    	// image view.
    	if(cropTask != null)
    		cropTask.cancel();
    	imageView.setImageDrawable(null);    		
    }
    
    private void startCrop()
    {
    	// Any earlier task is cancelled first, so at most one task started here is left running.
    	if(cropTask != null)
    	{
    		cropTask.cancel();
    	}
    	
    	cropTask = new CropBitmapTask(this);
    	cropTask.execute();
    }
    
    @Override
    protected void onDestroy()
    {
    	releaseResouce();
    	
    	super.onDestroy();
    	
    	imageView.releaseImage();
    	
    	if(bitmap != null && !bitmap.isRecycled())
    	{
    		bitmap.recycle();
    		bitmap = null;
    	}
    	
        // The task is cancelled again after releaseResouce and the reference is cleared, so the
        // destroyed activity no longer holds it.
        if(cropTask != null)
        {
        	cropTask.cancel();
        	cropTask = null;
        }

        FanXingApplication.getInst().removeActivity(this);
    }

	private void initViews()
	{
        navigationBar = (NavigationBar) this.findViewById(R.id.navigation_bar);
        
        imageView = (EditHeadsImageView)this.findViewById(R.id.image);
        progressBar = (ProgressBar)this.findViewById(R.id.progress);
        
        if(bitmap != null)
        {
        	imageView.setImageBitmap(bitmap);
        }
        
        navigationBar.setTitleText(title);
        navigationBar.addButton(ControlAlign.HORIZONTAL_LEFT, ControlType.BACK_BUTTON, new CropCancelListener(this));
        doneButton = navigationBar.addTextButton(ControlAlign.HORIZONTAL_RIGHT, getString(R.string.done), new CropConfirmListener(this));
        // enabled once the image is ready
        doneButton.setEnabled(false);
	}
	

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) 
        {
            // Closes any loading dialog and reports RESULT_CANCELED, which WriteCosAlbumnActivity
            // handles by dropping its pending photo.
            closeLoadingDialog();
            setResult(Activity.RESULT_CANCELED);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
