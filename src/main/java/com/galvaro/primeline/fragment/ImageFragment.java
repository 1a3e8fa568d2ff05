/*
 * Shows the images fetched for the current reception number as a scrolling list, and opens a
 * full-screen zoomable dialog for a tapped row. onCreateView binds the views, attaches the adapter
 * to bitmapList, reads the reception number and starts a loader; onLoadFinished checks the result
 * and posts UI updates through the handler. Those updates either fill bitmapList with scaled
 * bitmaps or show a message. rakImageList holds the loaded records and bitmapList their scaled
 * copies in the same order, so a row position maps back to its record. The fragment listens for
 * application notifications from view creation until onDestroy, and a notification closes any open
 * dialogs.
 */
package com.galvaro.primeline.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.chrisbanes.photoview.PhotoView;
import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.asyntaskloder.AsynTaskLoaderResponse;
import com.galvaro.primeline.asyntaskloder.BaseFragmentAsynTaskLoder;
import com.galvaro.primeline.asyntaskloder.FragmentRakImageAsynTaskLoder;
import com.galvaro.primeline.custom_parts.ImageListViewAdapter;
import com.galvaro.primeline.database.models.Accident;
import com.galvaro.primeline.database.models.RakImage;
import com.galvaro.primeline.http.image.request.RakImageRequestModel;
import com.galvaro.primeline.http.image.response.RakImageResponseModel;
import com.galvaro.primeline.utils.ApplicationUtil;

import java.util.ArrayList;
import java.util.List;

public class ImageFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<AsynTaskLoaderResponse>,  PrimeLineApplication.NotificationListener {

    String TAG = this.getClass().getName();
    //画面上配置イメージ非表示時に作成する
    @BindView( R.id.image_no_image_view_group )
    LinearLayout noImageViewGroup;
    @BindView( R.id.image_no_image_tv )
    TextView noImageTextView;
    @BindView( R.id.image_list_image )
    ListView listImageView;

    BaseAdapter listImageViewAdapter;
    /**
     * Handed to the adapter once and afterwards only cleared and refilled, never replaced, so each
     * change is followed by notifyDataSetChanged.
     */
    List<Bitmap> bitmapList = new ArrayList<>();
    private Unbinder mUnbinder;
    View view;
    LoaderManager loaderManager;
    /**
     * Null until a load returns a body; row positions from the list view index into it.
     */
    List<RakImage> rakImageList;
    private static final String QUERY_PARAM_RECEPTION_NO = "receptionNo";
    String receptionNo;

    /**
     * Created inside onCreateView, so it posts to that thread's looper; the loader results reach
     * the views through it.
     */
    private Handler handler;
    Context context;

    //画像詳細を表示するダイアログ
    AlertDialog imageDetailDialog = null;
    /**
     * Kept from onCreateView because the detail dialog layout is inflated later, on the first row
     * tap.
     */
    private LayoutInflater inflater;

    @Override
    public void onAttach( Context context ) {
        super.onAttach( context );
        this.context = context;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        ( ( PrimeLineApplication ) getContext().getApplicationContext() ).addNotificationListener( this);
        view = inflater.inflate( R.layout.fragment_image, container, false );
        mUnbinder = ButterKnife.bind( this, view );
        this.inflater = inflater;

        handler = new Handler();

        listImageViewAdapter = new ImageListViewAdapter( getContext(), R.layout.list_view_image, bitmapList );
        listImageView.setAdapter( listImageViewAdapter );
        // The position is looked up in rakImageList, which lines up with the rows because
        // bitmapList is built from it in the same order.
        listImageView.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView< ? > parent, View view, int position, long id ) {
                //画像詳細ダイアログ表示
                showImageDetailDialog(rakImageList.get( position ).getDecodedImage());
            }
        } );
        //初期状態としてイメージなしを表示しておく
        noImageTextView.setVisibility( View.GONE );
        // The text is set while the view stays hidden; it becomes visible only in the empty-result
        // and error branches.
        noImageTextView.setText( R.string.fragment_image_no_images);

        //画像取得API呼び出し
        receptionNo = getReceptionNo();
        // The loader type serves as the loader id and also selects the loader in onCreateLoader;
        // the reception number becomes the request parameter.
        Bundle bundle = new Bundle();
        bundle.putInt( "LODER_TYPE", ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_IMAGE );
        bundle.putString( QUERY_PARAM_RECEPTION_NO, receptionNo );
        startAsynTaskLoader( bundle );

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the spinner so it does not remain on screen while the fragment is paused.
        dismissProgressDialogStyleSpinner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreateView never ran, so the unbind is skipped.
        if( mUnbinder != null ) {
            mUnbinder.unbind();
        }
        ( ( PrimeLineApplication ) getContext().getApplicationContext() ).removeNotificationListener( this);
    }

    @Override
    public void onNotify() {
        // Closes the shared alert and then the image dialog; the dialog reference is cleared so
        // the next tap builds a new one.
        dismissAlertDialog();

        //イメージ詳細ダイアログ削除
        if(imageDetailDialog != null){
            imageDetailDialog.dismiss();
            imageDetailDialog = null;
        }
    }

    public void startAsynTaskLoader( Bundle bundle ) {
        showProgressDialogStyleSpinner();
        // Falls back to 0 when the bundle has no loader type.
        int loderType = 0;
        try {
            //ローダー取得
            loaderManager = LoaderManager.getInstance( this );
            loderType = bundle.getInt( "LODER_TYPE", 0 );
            // restartLoader drops any loader already under this id and calls onCreateLoader again,
            // so each call sends a fresh request; exceptions are only logged.
            loaderManager.restartLoader( loderType, bundle, this );
        } catch( Exception e ) {
            Log.d( TAG, e.getMessage() );
            e.printStackTrace();
        }
    }

    @Override
    public Loader< AsynTaskLoaderResponse > onCreateLoader( int id, Bundle bundle ) {
        BaseFragmentAsynTaskLoder loder = null;
        int loderType = bundle.getInt( "LODER_TYPE", 0 );
        // Only the image loader type builds a loader here.
        if( loderType == ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_IMAGE ) {
            RakImageRequestModel model = createRakImageRequest( bundle );
            loder = new FragmentRakImageAsynTaskLoder( getContext(), model );
        }
        // Starts the background load at once instead of waiting for a content change.
        loder.forceLoad();
        return loder;
    }

    @Override
    public void onLoadFinished( Loader< AsynTaskLoaderResponse > loader, AsynTaskLoaderResponse data )
    {
        // The spinner is closed first, whatever the outcome.
        dismissProgressDialogStyleSpinner();
        //共通のエラーチェック
        String code = data.getResultSet( "CODE" );
        String result = data.getResultSet( "RESULT" );
        // Success needs both RESULT equal to "SUCCESS" and CODE equal to "00000"; any other pair
        // shows the alert and the error message.
        if(result.equals( "SUCCESS" )){
            if(code.equals( "00000" )){
                //画像取得
                if( data.getCallType() == ApplicationUtil.ASYN_TASK_LODER_TYPE_RAK_IMAGE ) {
                    RakImageResponseModel body = ( RakImageResponseModel ) data.getResultSetAPIResponseModel(
                            "RESPONSE" );
                    // A null body leaves the current display unchanged.
                    if(body  != null){
                        rakImageList =  body.getRet();
                        // A null or empty list takes the no-image branch.
                        if(rakImageList != null && rakImageList.size() > 0){
                            handler.post( new Runnable() {
                                @Override
                                public void run() {
                                    //イメージなしTV消去
                                    removeNoImageView();
                                    //リストイメージビュー作成
                                    createListImageView( rakImageList );
                                }
                            } );
                        }
                        else {
                            //イメージを持っていないためイメージなしTV作成
                            handler.post( new Runnable() {
                                // Clears the rows, then shows the no-images text in the same
                                // posted step.
                                @Override
                                public void run() {
                                    //リストイメージビュー消去
                                    removeImageListView();
                                    noImageTextView.setText( R.string.fragment_image_no_images);
                                    noImageTextView.setVisibility( View.VISIBLE );
                                }
                            } );
                        }
                    }
                }
            }
            else {
                // Wrong code on a successful call: alert, then the error text in place of the
                // list.
                showAlert(getContext(), "エラー", "写真の取得に失敗しました。");
                onGetImageError();
            }
        }
        else {
            // Failed call: same alert and error text as a wrong code.
            showAlert(getContext(), "エラー", "写真の取得に失敗しました。");
            onGetImageError();
        }
        //画像取得が終わったので、ローダー破棄
        loaderManager.destroyLoader( loader.getId() );
    }

    /**
     * 画像取得失敗時
     */
    private void onGetImageError(){
        // Posted like the success path, so the list is emptied and the error text shown on the
        // handler's thread.
        handler.post( new Runnable() {
            @Override
            public void run() {
                //リストイメージビュー消去
                removeImageListView();
            noImageTextView.setText( R.string.fragment_image_error_get_images);
                noImageTextView.setVisibility( View.VISIBLE );
            }
        } );
    }

    @Override
    public void onLoaderReset( Loader< AsynTaskLoaderResponse > loader ) {
    }

    /**
     * Builds a GET request to the configured image URL with the application's API key.
     */
    private RakImageRequestModel createRakImageRequest( Bundle bundle ) {
        //画像取得APIの呼び出し
        RakImageRequestModel model = new RakImageRequestModel( "get", getString( R.string.url_rak_image_api ), getContext() );
        // The reception number is attached only while RAK_ERROR is false.
        if( !ApplicationUtil.RAK_ERROR ) {
            model.setReceptionNo( bundle.getString( QUERY_PARAM_RECEPTION_NO ) );
        }
        model.setRakApiKey( ( ( PrimeLineApplication ) context.getApplicationContext() ).getSystem().getRakApiKey() );

        // In debug mode the request's text form is shown as a long toast.
        if( ApplicationUtil.RAK_DEBUG ) {
            Toast.makeText( context, model.toString(), Toast.LENGTH_LONG ).show();
        }

        return model;
    }

    private void removeNoImageView() {
        // Removes the group's children outright rather than hiding them; nothing in this class
        // adds them back.
        noImageViewGroup.removeAllViews();
    }

    private void removeImageListView() {
        // Emptying the backing list and notifying leaves the list view with no rows.
        bitmapList.clear();
        listImageViewAdapter.notifyDataSetChanged();
    }

    /**
     * リストイメージビューを作成する。
     * @param rakImageList ビューに表示するイメージ一覧
     */
    private void createListImageView( List< RakImage > rakImageList ) {
        //bltmapをリストに保持
        bitmapList.clear();
        // Each record is decoded and scaled in order; a null decoded image adds a null entry, so
        // positions stay aligned.
        for( int i = 0; i < rakImageList.size(); i++ ) {
            bitmapList.add( resize( rakImageList.get( i ).getDecodedImage() ) );
        }
        listImageViewAdapter.notifyDataSetChanged();
        //最初の行へ移動
        if( rakImageList.size() > 0 ) {
            // Scrolls back to the first row after a refill.
            listImageView.setSelection( 0 );
        }
    }

    /**
     * イメージをサイズ変更する
     *
     * @param bitmap 変更するビットマップ
     *
     * @return 変更されたビットマップ
     */
    private Bitmap resize( Bitmap bitmap ) {
        // A null bitmap is passed through as null.
        if( bitmap == null ) return null;
        //画像の大きさを変更
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Scales to the fragment root view's current height: scale = viewHeight / bitmapHeight,
        // applied to both axes so the aspect ratio holds. For a 1200-pixel view and an 800x600
        // bitmap, scale is 2.0 and the result is 1600x1200.
        int imageViewHeight = view.getHeight();
        imageViewHeight = imageViewHeight + 0;
        float scale = 0;
        scale = ( ( float ) imageViewHeight / ( float ) bitmapHeight );
        Matrix matrix = new Matrix();
        // The same factor on x and y keeps the proportions.
        matrix.preScale( scale, scale );
        //変更した大きさで作り直す
        return Bitmap.createBitmap( bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true );
    }

    private String getReceptionNo() {
        // Read from the application's current arrangement; an absent arrangement or reception
        // number gives an empty string.
        Accident arrage = ( ( PrimeLineApplication ) getActivity().getApplication() ).getArrange();
        if( arrage != null ) {
            return arrage.getReceptionNo() != null ?
                    arrage.getReceptionNo() : "";
        }
        return "";
    }

    private void showImageDetailDialog( Bitmap image ){
        // An existing dialog is reused, with only its image replaced.
        if( imageDetailDialog != null ) {
            ( (PhotoView)imageDetailDialog.findViewById( R.id.dialog_image_detail_view ) ).setImageBitmap(image);
            imageDetailDialog.show();
        }
        else {
            //ダイアログがない場合は、作成
            View rootView = inflater.inflate(R.layout.dialog_image_detail, null);
            PhotoView photoView = rootView.findViewById(R.id.dialog_image_detail_view);
            photoView.setImageBitmap(image);
            //最大で通常の5倍までズームできるようにセットする.
            photoView.setMaximumScale(5f);
            //タッチズームのイベントを設定する.
            photoView.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent event) {
                    // Returning false leaves single taps to default handling.
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent event) {
                    // Double-tap toggles the zoom: above 1x it animates back to 1x, otherwise it
                    // zooms to 1.5x.
                    if (photoView.getScale() > 1f) {
                        //通常のサイズに戻す.
                        photoView.setScale(1f, true);
                    } else {
                        //通常の1.5倍の大きさまで拡大する.
                        photoView.setScale(1.5f, true);
                    }
                    // Returning true consumes the double-tap.
                    return true;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent event) {
                    // Events within the double-tap gesture are not consumed.
                    return false;
                }
            });

            Button closeButton = rootView.findViewById(R.id.dialog_image_detail_button_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    // Dismiss only hides the dialog; the reference is kept for reuse on the next
                    // tap.
                    imageDetailDialog.dismiss();
                }
            });
            // Uses the platform's light, full-screen, no-title theme so the image fills the
            // screen.
            AlertDialog.Builder builder = new AlertDialog.Builder( context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            builder.setView(rootView);
            // Stored so later taps reuse it and onNotify can close it.
            imageDetailDialog = builder.create();
            imageDetailDialog.show();
        }
    }
}
