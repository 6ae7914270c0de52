/*
 * Builds and drives the header row of the person-info list: avatar, name, gender icon, age, an
 * action button, a banner background and a pull-to-refresh icon. The constructor inflates the
 * layout and routes avatar and button clicks to the fragment. bindPersonInfo fills the views from
 * a UserProfile and then loads the banner, either asynchronously through ResourceLoader and
 * HeadBackgroundCallback or directly from a cached drawable when no banner URL exists. That
 * callback shares backgroundBitmap with this class, and recycleBackground clears it.
 */
package com.veltetor.cos.personInfo;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltetor.adk.core.util.BitmapUtils;
import com.veltetor.adk.core.util.SkinUtil;
import com.veltetor.adk.core.view.HeadImageView;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.adp.lib.resourceLoader.ResourceLoader;
import com.veltetor.adp.lib.util.StringHelper;
import com.veltetor.adp.widget.ListView.BdExpandImageView;
import com.veltetor.cos.R;

import cos.data.pojo.UserProfile;

public class PersonInfoHeadView {

    private View          rootView;
    private PersonInfoFragment pageContext;

    /**
     * Package-private so HeadBackgroundCallback can put the loaded bitmap on it.
     */
    BdExpandImageView     backgroundImage;

    /**
     * Last bitmap given to backgroundImage; set by loadBackgroundImage or HeadBackgroundCallback
     * and cleared by recycleBackground.
     */
    Bitmap                backgroundBitmap;

    private HeadImageView headImage;
    private TextView      nameView;
    private ImageView     sexView;
    private TextView      attentionButton;
    private TextView      ageView;
    private ImageView     refreshImage;
    /**
     * Hides the action button at construction, but bindPersonInfo shows it again whenever the
     * profile has a mark.
     */
    private boolean       hideAttention;
    private String        backgroundUrl;

    /**
     * Start angle of the next rotateRefreshIcon animation; each call ends at its requested angle
     * and stores it here, e.g. 360 then 90 animates 360 to 90.
     */
    private float         currentRotation = 360;

    public PersonInfoHeadView(PersonInfoFragment pageContext, boolean hideAttention) {
        this.pageContext = pageContext;
        this.hideAttention = hideAttention;
        rootView = ViewInflater.getInstance().inflate(pageContext.getBaseFragmentActivity(), R.layout.cos_personinfo_head_view, null);
        // Width fills the parent and height is fixed to ds372; AbsListView params are used because
        // PersonInfoPage adds this view as a list header.
        rootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, pageContext
                .getResources().getDimensionPixelSize(R.dimen.ds372)));
        initViews();
    }

    private void initViews() {
        backgroundImage = (BdExpandImageView) rootView.findViewById(R.id.expand_image);
        refreshImage = (ImageView) rootView.findViewById(R.id.refresh_image);

        headImage = (HeadImageView) rootView.findViewById(R.id.user_head);
        nameView = (TextView) rootView.findViewById(R.id.user_name);
        sexView = (ImageView) rootView.findViewById(R.id.user_sex);
        ageView = (TextView) rootView.findViewById(R.id.text_age);
        attentionButton = (TextView) rootView.findViewById(R.id.btn_attention);
        attentionButton.setOnClickListener(pageContext);
        hideAttentionIfSelf();
        initHeadImage();
    }

    public void refreshBackground() {
        loadBackgroundImage();
    }

    public void recycleBackground() {
        if (backgroundBitmap != null) {
            backgroundBitmap = null;
            BitmapUtils.removeCachedBitmap(R.drawable.bg_mycenter_banner);
            System.gc();
        }
        // Runs even when backgroundBitmap was already null, so the image view is emptied in every
        // case.
        backgroundImage.setImageBitmap(null);
    }

    private void hideAttentionIfSelf() {
        if (hideAttention) attentionButton.setVisibility(View.GONE);
    }

    private void initHeadImage() {
        headImage.setIsRound(true);
        headImage.setDrawBorder(false);
        headImage.setDefaultScaleType(ImageView.ScaleType.CENTER_CROP);
        headImage.setDefaultResource(R.drawable.pic_mycenter_avatar_def);
        headImage.setOnClickListener(pageContext);
    }

    public HeadImageView getHeadImage() {
        return headImage;
    }

    public void rotateRefreshIcon(float rotation) {
        // Visibility and drawable are set only on first use after hideRefresh, which removes both.
        if (!refreshImage.isShown()) {
            refreshImage.setVisibility(View.VISIBLE);
            refreshImage.setImageDrawable(pageContext.getResources().getDrawable(R.drawable.icon_pop_refresh));
        }
        // Pivots about the icon's center; fill before and after keep the start and end angles
        // applied outside the run, so the icon holds its last angle.
        RotateAnimation animation = new RotateAnimation(currentRotation, rotation, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setFillBefore(true);
        animation.setFillAfter(true);
        refreshImage.startAnimation(animation);
        currentRotation = rotation;
    }

    public void hideRefresh() {
        refreshImage.clearAnimation();
        refreshImage.setImageDrawable(null);
        refreshImage.setVisibility(View.GONE);
    }

    public void startRefreshAnimation() {
        if (!refreshImage.isShown()) {
            refreshImage.setVisibility(View.VISIBLE);
            refreshImage.setImageDrawable(pageContext.getResources().getDrawable(R.drawable.icon_pop_refresh));
        }
        RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(pageContext.getBaseFragmentActivity(),
                R.anim.user_info_center_head_rotate);
        refreshImage.startAnimation(animation);
    }

    protected void loadBackgroundImage() {
        // A non-empty URL is fetched asynchronously with level 10 and the fragment's unique id,
        // and the result arrives in HeadBackgroundCallback.
        if (!StringHelper.isEmpty(backgroundUrl)) {
            ResourceLoader.getInstance().loadResource(backgroundUrl, 10, new HeadBackgroundCallback(this),
                    pageContext.getUniqueId());
        } else {
            // With no URL, the bundled default banner is taken from the bitmap cache and shown at
            // once.
            backgroundBitmap = BitmapUtils.getCachedResourceBitmap(R.drawable.bg_mycenter_banner);
            if (backgroundBitmap != null) {
                backgroundImage.setImageBitmap(backgroundBitmap);
            }
        }
    }

    public void bindPersonInfo(UserProfile data, boolean isUpdate) {
        if (data == null) return;
        String imageUrl = data.user.portrait;
        // The update flag chooses image type 26 over 12; updateUserInfo passes true after a
        // portrait change.
        int imageType = isUpdate ? 26 : 12;
        if (!TextUtils.isEmpty(imageUrl)) headImage.loadImage(imageUrl, imageType, false);
        String name = data.user.displayName;
        if (!TextUtils.isEmpty(name)) nameView.setText(name);
        if (!TextUtils.isEmpty(data.age)){
            ageView.setText(data.age);
        }
        int genderValue = data.gender;
        // 1 and 2 pick the boy and girl icons; any other value hides the icon.
        if (genderValue == 1) {
            SkinUtil.setImageResource(sexView, R.drawable.icon_pop_boy);
        } else if (genderValue == 2) {
            SkinUtil.setImageResource(sexView, R.drawable.icon_pop_girl);
        } else {
            sexView.setVisibility(View.GONE);
        }

        backgroundUrl = data.bannerUrl;
        loadBackgroundImage();

        // An empty mark hides the button; otherwise the mark becomes its text and markAction its
        // tag.
        if (!StringHelper.isEmpty(data.mark)) {
            attentionButton.setVisibility(View.VISIBLE);
            attentionButton.setText(data.mark);
            attentionButton.setTag(data.markAction);
            attentionButton.invalidate();
        } else {
            attentionButton.setVisibility(View.GONE);
        }
    }

    public TextView getAttentionButton() {
        return attentionButton;
    }

    public View getRootView() {
        return rootView;
    }
}
