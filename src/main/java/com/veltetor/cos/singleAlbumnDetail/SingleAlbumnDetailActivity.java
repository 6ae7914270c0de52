/*
 * Shows one album in detail: a pull-refresh list of its images, plus like, favorite and comment
 * buttons in the navigation bar whose labels show the counts. onCreate reads the album id and
 * type, builds the views and the loader, and registerListeners subscribes the message handlers
 * before starting the first pull refresh. Handlers built with this activity, such as
 * CommentChangedListener, change the adapter's album and call refreshViews, which rewrites the
 * button labels and their action tags. Results from the image viewer remove deleted images, and a
 * URL result starts an AddImageTask. cancelTasks stops that task and any delete task, and runs on
 * destroy.
 */
package com.veltetor.cos.singleAlbumnDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltetor.adk.BaseActivity;
import com.veltetor.adk.core.dialog.CustomAlertDialog;
import com.veltetor.adk.core.view.NavigationBar;
import com.veltetor.adk.core.view.PullRefreshView;
import com.veltetor.adk.widget.richText.RichTextActionListener;
import com.veltetor.adk.widget.richText.TbRichTextView;
import com.veltetor.adp.framework.MessageManager;
import com.veltetor.adp.framework.listener.CustomMessageListener;
import com.veltetor.adp.framework.listener.HttpMessageListener;
import com.veltetor.adp.lib.view.ViewInflater;
import com.veltetor.adp.lib.pool.ObjectPool;
import com.veltetor.adp.lib.util.ScreenUtil;
import com.veltetor.adp.widget.ListView.BdListView;
import com.veltetor.cos.R;
import com.veltetor.cos.albumn.listComments.AlbumnCommentsActivity;
import com.veltetor.cos.imageViewer.ImageViewerActivity;
import com.veltetor.cos.message.AlbumnDeletedResponseMessage;
import com.veltetor.cos.urlaction.UrlResultCallback;

import cos.data.pojo.Album;
import cos.data.pojo.ImageData;

import java.util.ArrayList;

public class SingleAlbumnDetailActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener, RichTextActionListener, UrlResultCallback
{
    /**
     * Must be positive, or loadArguments closes the screen. refreshViews later replaces it with
     * the loaded album's id.
     */
    int albumnId;

    int albumnType;

    /**
     * refreshViews uses this to choose the like label and whether the like button gets an action
     * tag.
     */
    boolean liked;

    BdListView listView;
    PullRefreshView pullRefresh;
    AlbumnDetailAdapter adapter;

    @Override
    public ListView getListView()
    {
        return getBdListView();
    }

    public static void launch(Context context, int albumnId, int albumnType)
    {
        // launch never starts the screen for an id of 0 or less. It shows a toast with the id
        // instead.
        if(albumnId <= 0)
        {
            ScreenUtil.showToast(context, "找不到指定的相册：" + albumnId);
        }
        else
        {
            Intent intent = new Intent(context, SingleAlbumnDetailActivity.class);
            intent.putExtra("albumnId", albumnId);
            intent.putExtra("albumnType", albumnType);
            // The new-task flag is added for the same reason as in other launchers: a context that
            // is not an Activity needs a new task to start an activity.
            if(!(context instanceof Activity))
            {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated screen reloads the same album without the intent.
        outState.putInt("albumnId", albumnId);
        outState.putInt("albumnType", albumnType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments are loaded first because initViews gives albumnId and albumnType to the
        // loader.
        loadArguments(savedInstanceState);
        initViews();
    }

    private NavigationBar navigationBar = null;

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Cancels the add-image and delete tasks when the screen is destroyed.
        cancelTasks();
    }



    private void loadArguments(Bundle savedInstanceState)
    {
        // Saved state takes priority over the intent. Missing extras default to 0, which leads to
        // the close below.
        if(savedInstanceState != null)
        {
            albumnId = savedInstanceState.getInt("albumnId");
            albumnType = savedInstanceState.getInt("albumnType");
        }
        else if(getIntent() != null)
        {
            albumnId = getIntent().getIntExtra("albumnId", 0);
            albumnType = getIntent().getIntExtra("albumnType", 0);
        }
        if(albumnId <= 0)
        {
            // An id of 0 or less, for example from missing extras, closes the screen.
            closeActivity();
        }
    }

    private void initViews()
    {
        setContentView(R.layout.cos_albumn_detail_view);
        navigationBar = (NavigationBar)findViewById(R.id.view_navigation_bar);
        navigationBar.addButton(NavigationBar.ControlAlign.HORIZONTAL_LEFT, NavigationBar.ControlType.BACK_BUTTON, new CloseActivityClickListener(this));
        // The three right-hand buttons are kept in fields so that refreshViews can relabel and
        // retag them once the album loads.
        likeButton = navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, "赞", this);
        favoriteButton = navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, "收藏", this);
        commentButton = navigationBar.addTextButton(NavigationBar.ControlAlign.HORIZONTAL_RIGHT, "评论", this);

        listView = (BdListView)findViewById(R.id.list);
        listView.addFooterView(ViewInflater.getInstance().inflate(this, R.layout.cos_list_buttom_padding_view, null));
        pullRefresh = new PullRefreshView(this);

        listView.setPullRefresh(pullRefresh);

        pullRefresh.setOnRefreshListener(new RefreshListener(this));

        // The loader gets the id and type before registerListeners starts the first pull refresh.
        detailLoader = new AlbumnDetailLoader(this);
        detailLoader.setAlbumnId(albumnId);
        detailLoader.setAlbumnType(albumnType);

        adapter = new AlbumnDetailAdapter(this);

        listView.setAdapter(adapter);
        listView.setClickable(true);
        listView.setOnItemClickListener(this);

        // This must come last, because registerListeners also starts a pull refresh on the list
        // and its pull view set up above.
        registerListeners();
    }

    protected void refreshViews()
    {
        // Until the album has loaded this does nothing, and the buttons keep the plain labels set
        // in initViews.
        if(adapter!=null&&adapter.getAlbumn()!=null)
        {
            Album album = adapter.getAlbumn();
            // The loaded album's id and type replace the launch values, so later clicks and saved
            // state use the loaded ones.
            albumnId = album.albumId;
            albumnType = album.albumType;

            String likeText = "赞";
            if(liked)
            {
                likeText = "已赞";
            }

            // A positive count is added after a space, for example a count of 12 gives the label
            // followed by " 12". A count of 0 shows the label alone.
            if(album.zanCount > 0)
            {
                likeText = likeText + " " + album.zanCount;
            }
            likeButton.setText(likeText);
            // While the album is not liked, the tag holds an action with the album id, the owner's
            // uid and the type. A liked album gets no such action.
            if(liked)
            {
                likeButton.setTag("");
            }
            else
            {
                likeButton.setTag("action://zanCosAlbumn?aid="+album.albumId+"&belongUid="+album.user.uid+"&albumnType=" + album.albumType);
            }

            String favoriteText = "收藏";
            if(album.stared)
            {
                favoriteText = "已收藏";
            }

            if(album.starCount > 0)
            {
                favoriteText = favoriteText + " " + album.starCount;
            }
            favoriteButton.setText(favoriteText);
            // The favorite tag holds a request that switches the current state: unstar when
            // stared, star otherwise.
            if(album.stared)
            {
                favoriteButton.setTag("http://album.portal.example/api/albumnOpenSave.do?operation=unStarAlbumn&aid="+album.id+"&albumnType=" + album.albumType);
            }
            else
            {
                favoriteButton.setTag("http://album.portal.example/api/albumnOpenSave.do?operation=starAlbumn&aid="+album.id+"&albumnType=" + album.albumType);
            }

            String commentText = "评论";
            // Shows the comment count, which CommentChangedListener may change locally between
            // loads.
            if(album.commentCount > 0)
            {
                commentText = commentText + " " + album.commentCount;
            }

            commentButton.setText(commentText);
        }
    }

    @Override
    protected void onChangeSkinType(int skinType)
    {
        super.onChangeSkinType(skinType);
        navigationBar.onChangeSkinType(skinType);
    }


    protected void registerListeners()
    {
        registerListener(detailListener);
        registerListener(zanListener);
        registerListener(deletedListener);
        registerListener(commentChangedListener);
        registerListener(staredListener);
        registerListener(statusChangedListener);
        // The first load starts here, after all six handlers are registered, so the detail
        // response arrives with its listener already in place.
        listView.startPullRefresh();
    }


    /**
     * Each handler is built with this activity and the command number it listens on.
     */
    private CustomMessageListener commentChangedListener = new CommentChangedListener(this, 2001203);

    private CustomMessageListener statusChangedListener = new AlbumnStatusChangedHandler(this, 2001205);

    CustomMessageListener deletedListener = new AlbumnDeletedHandler(this, 2001202);
    CustomMessageListener zanListener = new AlbumnZanedHandler(this, 2001201);
    CustomMessageListener staredListener = new AlbumnStaredHandler(this, 2001204);
    private final HttpMessageListener detailListener = new SingleAlbumnDetailHandler(this, 1001276);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Rows without an item, such as footers, go to the base handling. Image rows open the
        // viewer at the index given by adapter.toDataPosition, along with the album's permissions
        // and cover.
        if(adapter.getItem(position) == null)
        {
            super.onItemClick(parent, view, position, id);
        }
        else
        {
            ImageViewerActivity.start(this, albumnId, adapter.getAlbumn().images, adapter.getAlbumn().permissions.canUpload, adapter.getAlbumn().permissions.canSetCover, adapter.getAlbumn().permissions.canDelete, adapter.getAlbumn().coverImageId, adapter.toDataPosition(position));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {

    }

    @Override
    public void onUrlResult(String url)
    {
        if(url != null)
        {
            // Any earlier add-image task, and any delete task, is cancelled first, so only one
            // add-image task runs at a time.
            cancelTasks();
            pendingTask = new AddImageTask(this, url);
            pendingTask.execute(new Void[0]);
        }
    }

    private AddImageTask pendingTask;

    @Override
    protected void onActivityResultWithoutAction(int requestCode, int resultCode, Intent data)
    {
        // For this request code, a successful result scrolls to the image last viewed and removes
        // any images deleted in the viewer.
        if(requestCode == 12005 && resultCode == RESULT_OK)
        {
            // The default of -1 means no index was returned, so the list does not scroll.
            int pos = data.getIntExtra("index", -1);
            if(pos>=0)
            {
                int itemPos = adapter.toItemPosition(pos);

                // A negative item position leaves the scroll position unchanged.
                if(itemPos>=0)
                {
                    listView.setSelection(itemPos);
                }
            }
            ArrayList<Long> deletedImages = (ArrayList<Long>)data.getSerializableExtra("deleted_imgs");

            Album album = adapter.getAlbumn();
            // With no album or no deleted ids, this returns before the adapter refresh and before
            // the base call below.
            if(album==null||deletedImages==null ||deletedImages.size()==0)
            {
                return;
            }
            // Each deleted id removes at most one image, the first with that id, and ids that are
            // not found are ignored. For example, ids 7 and 9 against images 5, 7 and 9 leave only
            // 5.
            for(Long i : deletedImages)
            {
                long id= i.longValue();
                for(int j = 0;j<album.images.size();j++)
                {
                    if(id == album.images.get(j).imageId)
                    {
                        album.images.remove(j);
                        // Stopping right after the removal keeps index j from stepping over the
                        // shifted list.
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        super.onActivityResultWithoutAction(requestCode, resultCode, data);
    }

    /**
     * A null image changes nothing. Otherwise the image is appended and the list scrolls to its
     * last row so the new image is visible.
     */
    protected void addImage(ImageData imageData)
    {
        if(imageData != null)
        {
            adapter.getAlbumn().images.add(imageData);
            adapter.notifyDataSetChanged();
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    protected void sendDeleteAlbumn()
    {
        // Sends the deletion as a message carrying albumnId to any listener registered for it.
        MessageManager.getInstance().dispatchResponsedMessage(new AlbumnDeletedResponseMessage(albumnId));
    }

    @Override
    public void onViewClickWithoutAction(View v)
    {
        // A view tagged with the delete action opens the confirmation dialog.
        if("action://deleteCosAlbumn".equals(v.getTag()))
        {
            showDeleteDialog();
        }
        if(commentButton == v)
        {
            // Opens the comment list only for a positive id, which is passed as a string.
            if(albumnId > 0)
            {

                AlbumnCommentsActivity.start(this, albumnId + "", albumnType);
            }
        }
        else
        {
            super.onViewClickWithoutAction(v);
        }

    }

    private TextView likeButton;
    private TextView favoriteButton;
    private TextView commentButton;

    protected void showDeleteDialog()
    {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.setTitle("确认");
        dialog.setMessage("确实要删除此相册吗？删除后无法恢复！");
        // Confirm goes to DeleteAlbumnDialogListener, and Cancel only dismisses the dialog.
        dialog.setPositiveButton("确认删除", new DeleteAlbumnDialogListener(this));
        dialog.setNegativeButton("取消", new DeleteDialogCancelListener(this));
        dialog.create().show();
    }

    @Override
    protected void onMarkActionChanged(String markAction, String mark, String newMarkAction)
    {
        if(adapter!=null&&adapter.getAlbumn()!=null)
        {
            boolean dataChanged = false;
            Album album = adapter.getAlbumn();
            // The album changes only when its current mark action equals the changed one. Then it
            // takes the new action and mark, and the action view is redrawn.
            if(markAction.equals(album.markAction))
            {
                album.markAction = newMarkAction;
                album.mark = mark;
                dataChanged = true;
            }
            if(dataChanged)
            {
                adapter.updateActionView();
            }
        }
    }

    DeleteAlbumnTask deleteTask;

    /**
     * Only pendingTask and deleteTask are cancelled. They are then set to null, so a second call
     * does nothing.
     */
    protected void cancelTasks()
    {
        if(pendingTask != null)
        {
            pendingTask.cancel(true);
            pendingTask = null;
        }

        if(deleteTask != null)
        {
            deleteTask.cancel(true);
            deleteTask = null;
        }
    }

    AlbumnDetailLoader detailLoader;

    public BdListView getBdListView()
    {
        return listView;
    }

    @Override
    public int getPageType()
    {
        return 0;
    }

    private ObjectPool<ImageView> imagePool;

    @Override
    public ObjectPool<ImageView> getImageViewPool()
    {
        // Built on first use and reused after that.
        if(imagePool == null)
        {
            imagePool = new ObjectPool<ImageView>(new ImageViewPoolCallback(this), 8, 0);
        }
        return imagePool;
    }

    private ObjectPool<TextView> richTextPool;

    @Override
    public ObjectPool<TextView> getTextViewPool()
    {
        if(richTextPool == null)
        {
            // Built on first use and reused after that.
            richTextPool = TbRichTextView.createTextViewPool(this,8);
        }

        return richTextPool;
    }

    @Override
    public void onLinkClick(Context context, String url)
    {
        performAction(listView, url);
    }

    @Override
    public void onLinkLongClick(Context context, String url)
    {
        // A long press does the same action as a click on the link.
        performAction(listView, url);
    }
}
