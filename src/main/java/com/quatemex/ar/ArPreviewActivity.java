/*
 * Lets the user measure straight-line distances in the camera view: once ARCore reports a tracked
 * plane, each pair of taps on it places two anchored points joined by a bar labelled with their
 * distance in centimetres. Taps alternate between start and end through mLastStartNode and
 * mLastEndNode. mLineNodes keeps every line's anchors in tap order so the undo button can strip
 * the newest line from the scene. A hint TextView walks the user through surface detection,
 * choosing a start and choosing an end. Sceneform nodes stay disabled until their material or
 * view, made asynchronously, is ready.
 */
package com.quatemex.ar;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.quatemex.ar.databinding.ActivityArPreviewBinding;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.core.exceptions.UnavailableApkTooOldException;
import com.google.ar.core.exceptions.UnavailableArcoreNotInstalledException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableSdkTooOldException;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.ShapeFactory;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.ArFragment;
import com.google.ar.sceneform.ux.BaseArFragment;
import com.teldavex.core.base.BaseActivity;
import com.teldavex.core.base.mvp.IMvpPresenter;
import com.teldavex.core.base.mvp.IMvpView;
import com.teldavex.core.utils.CollectionUtil;
import com.teldavex.core.utils.StringUtil;
import com.teldavex.core.utils.ToastUtil;
import com.teldavex.core.utils.UIUtil;
import com.teldavex.core.view.AlterDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import timber.log.Timber;

public class ArPreviewActivity extends BaseActivity<ActivityArPreviewBinding, IMvpView, IMvpPresenter<IMvpView>> {

    /**
     * Intent extra key under which start stores the caller's int flag.
     */
    public static final String FROM = "from";
    /**
     * Lowest OpenGL ES version accepted by checkIsSupportedDeviceOrFinish, compared against the
     * parsed version string as a double.
     */
    private static final double MIN_OPENGL_VERSION = 3.0;

    private ArFragment mArFragment;
    /**
     * Anchor of a pending line start; non-null between the first and second tap of a pair, and
     * reset after the line is drawn or undone.
     */
    private AnchorNode mLastStartNode;
    /**
     * Holds the second tap only briefly: it is set and cleared within the same tap handler once
     * the line is drawn.
     */
    private AnchorNode mLastEndNode;
    /**
     * One inner list per line in creation order, holding its start anchor and, once tapped, its
     * end anchor; created lazily on the first start tap, so it is null until then.
     */
    private List<List<AnchorNode>> mLineNodes;
    /**
     * 调用时标识
     */
    private int mFrom;
    /**
     * 平面检测的场景更新监听
     */
    private Scene.OnUpdateListener mUpdateListener;

    /**
     * Opens the screen with the given flag stored under FROM.
     */
    public static void start(Context context, int from){
        Intent intent = new Intent(context, ArPreviewActivity.class);
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // Keeps the display awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initView() {
        super.initView();
        initFragment();
        initBottom();
    }

    private void initFragment(){
        // Looks the fragment up by tag; if it is absent, no AR state or tap listeners are
        // installed and taps do nothing.
        mArFragment = (ArFragment) getSupportFragmentManager().findFragmentByTag("ar_fragment");
        if(mArFragment == null){
            return;
        }
        mArFragment.setOnARStateChangeListener(new BaseArFragment.OnARStateChangeListener() {
            @Override
            public void onSessionInitSuccess(Session session) {
                Timber.d("onSessionInitSuccess");
                // Plane detection starts only once a session exists, because the update listener
                // reads frames from the scene view.
                initPlaneUpdateListener();
            }

            @Override
            public void onSessionInitError(Throwable t) {
                showInitErrorToast(t);
            }

            @Override
            public void onARStart() {
                updateTipsText(UIUtil.getString(R.string.surface_detection));
            }

            @Override
            public void onARStop() {
                updateTipsText(null);
            }

            @Override
            public void onARDestroy() {
            }
        });
        mArFragment.setOnTapArPlaneListener((HitResult hitResult, Plane plane, MotionEvent motionEvent) -> {
            // Each tap becomes an anchor attached to the scene root, so the point stays fixed in
            // the world as tracking refines.
            AnchorNode point = new AnchorNode(hitResult.createAnchor());
            point.setParent(mArFragment.getArSceneView().getScene());
            //绘制点
            drawPoint(point);
            // Taps alternate: with no pending start this tap opens a new line, otherwise it closes
            // the pending one. For example, taps A, B, C give line A–B and leave C pending as the
            // next start.
            if(mLastStartNode == null){
                mLastStartNode = point;
                addStartNode(point);
            } else {
                mLastEndNode = point;
                addEndNode(point);
            }
            // Both fields are set only right after an end tap; clearing them makes the next tap a
            // new start.
            if(mLastStartNode != null && mLastEndNode != null){
                drawLine(mLastStartNode, mLastEndNode);
                mLastStartNode = null;
                mLastEndNode = null;
            }
        });
    }

    private void initPlaneUpdateListener(){
        if(mUpdateListener == null){
            // The listener is built once and kept in a field so that removeOnUpdateListener is
            // passed the same instance that was added.
            mUpdateListener = (FrameTime frameTime) -> {
                Frame frame = mArFragment.getArSceneView().getArFrame();
                if(frame == null){
                    return;
                }
                // Only planes changed in this frame are examined; the first one in TRACKING state
                // ends detection.
                Iterator<Plane> iterator = frame.getUpdatedTrackables(Plane.class).iterator();
                while (iterator.hasNext()){
                    Plane plane = iterator.next();
                    Timber.d("id: %s, type: %s, tracking state: %s, center point: %s", plane.toString(),
                            plane.getType().name(), plane.getTrackingState().toString(),
                            plane.getCenterPose().toString());
                    //发现可用表面
                    if(plane.getTrackingState() == TrackingState.TRACKING){
                        //移除监听，停止识别
                        mArFragment.getArSceneView().getScene().removeOnUpdateListener(mUpdateListener);
                        // The listener has just removed itself, so the per-frame scan stops and
                        // the prompt to pick a start is shown only once.
                        updateTipsText(UIUtil.getString(R.string.select_start));
                        // Skips any remaining planes of this frame.
                        break;
                    }
                }
            };
        }
        // Runs on every successful session init; the same listener object is re-added each time.
        mArFragment.getArSceneView().getScene().addOnUpdateListener(mUpdateListener);
    }

    private void showInitErrorToast(Throwable t) {
        // Picks a user-facing message by exception type, checking the specific ARCore
        // unavailability cases first and falling back to a generic message.
        String errorMessage = "";
        if (t instanceof UnavailableArcoreNotInstalledException) {
            errorMessage = "请安装ARCore";
        } else if (t instanceof UnavailableApkTooOldException) {
            errorMessage = "请升级ARCore";
        } else if (t instanceof UnavailableSdkTooOldException) {
            errorMessage = "请升级App";
        } else if (t instanceof UnavailableDeviceNotCompatibleException) {
            errorMessage = "当前设备不支持AR";
        } else {
            errorMessage = "未能创建AR会话，请查看机型适配，ARCore版本与App版本";
        }
        ToastUtil.showToast(errorMessage);
    }

    private void updateTipsText(String tips){
        // Null or empty text hides the hint view entirely instead of leaving a blank label.
        if(!TextUtils.isEmpty(tips)){
            mBinding.tvTips.setVisibility(View.VISIBLE);
            mBinding.tvTips.setText(tips);
        } else {
            mBinding.tvTips.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a new inner list for the line; the end-point prompt appears only while this is the
     * first line.
     */
    private void addStartNode(AnchorNode anchorNode){
        if(mLineNodes == null){
            mLineNodes = new ArrayList<>();
        }
        List<AnchorNode> nodes = new ArrayList<>();
        nodes.add(anchorNode);
        mLineNodes.add(nodes);
        if(mLineNodes.size() == 1){
            updateTipsText(UIUtil.getString(R.string.select_end));
        }
    }

    private void addEndNode(AnchorNode anchorNode){
        // Relies on a start having been added first, so the list is non-null and its last entry is
        // the open line. The size check keeps each inner list at most two anchors long.
        List<AnchorNode> nodes = mLineNodes.get(mLineNodes.size() - 1);
        if(nodes.size() == 1){
            nodes.add(anchorNode);
        }
        // After the very first line is complete the hint is hidden, and it stays hidden for later
        // lines.
        if(mLineNodes.size() == 1){
            updateTipsText(null);
        }
    }

    private void drawPoint(AnchorNode anchorNode){
        Node node = new Node();
        // The sphere sits at the anchor's origin and stays disabled until the material future
        // completes, so nothing is shown without a renderable.
        node.setParent(anchorNode);
        node.setLocalPosition(Vector3.zero());
        node.setEnabled(false);
        MaterialFactory.makeOpaqueWithColor(this, new Color(0.33f, 0.87f, 0))
                .thenAccept(material -> {
                    node.setRenderable(ShapeFactory.makeSphere(0.02f, Vector3.zero(), material));
                    node.setEnabled(true);
                });

    }

    private void drawLine(AnchorNode start, AnchorNode end){
        Vector3 startPosition = start.getWorldPosition();
        Vector3 endPosition = end.getWorldPosition();
        // The direction runs from end to start, and its length is the distance in metres. For
        // example, start (0,0,0) and end (0.3,0,-0.4) give length 0.5, a midpoint of (0.15,0,-0.2)
        // and a label of 50.
        Vector3 direction = Vector3.subtract(startPosition, endPosition);
        // lookRotation turns the node so its forward axis follows the direction, which is why the
        // cube's length goes into its z size below.
        Quaternion rotation = Quaternion.lookRotation(direction.normalized(), Vector3.up());
        Timber.d("length: %f", direction.length());
        Node line = new Node();
        // Parenting to the start anchor ties the bar and its label to that anchor, so removing the
        // anchor in removeLine takes them with it.
        line.setParent(start);
        // The bar is placed at the midpoint because the cube is centred on its node.
        line.setWorldPosition(Vector3.add(startPosition, endPosition).scaled(0.5f));
        line.setWorldRotation(rotation);
        line.setEnabled(false);
        MaterialFactory.makeOpaqueWithColor(this, new Color(0.33f, 0.87f, 0))
                .thenAccept(material -> {
                    ModelRenderable renderable = ShapeFactory.makeCube(
                            new Vector3(0.01f, 0.01f, direction.length()), Vector3.zero(), material);
                    line.setRenderable(renderable);
                    line.setEnabled(true);
                });
        // The label is attached right away and becomes visible independently of the cube's
        // material.
        drawText(line, direction.length());
    }

    private void drawText(Node parent, float distance){
        // Each frame the label turns to face the camera, overriding the fixed rotation set below.
        Node child = new Node(){
            @Override
            public void onUpdate(FrameTime frameTime) {
                if(getScene() != null) {
                    Vector3 camera = getScene().getCamera().getWorldPosition();
                    Vector3 myself = getWorldPosition();
                    setWorldRotation(Quaternion.lookRotation(Vector3.subtract(camera, myself), Vector3.up()));
                }
            }
        };
        child.setParent(parent);
        // Lifted 0.02 along the bar's local y axis so the text sits above it.
        child.setLocalPosition(new Vector3(0, 0.02f, 0));
        // Starting rotation, in effect only until the first onUpdate with a scene replaces it.
        child.setLocalRotation(Quaternion.axisAngle(new Vector3(0f, 1f, 0f), 90f));
        child.setEnabled(false);
        ViewRenderable.builder()
                .setView(this, R.layout.view_distance_text)
                .build()
                .thenAccept(renderable -> {
                    renderable.setShadowCaster(false);
                    TextView textView = renderable.getView().findViewById(R.id.tv_distance);
                    //注意m转cm
                    textView.setText(StringUtil.format(R.string.distance_format, distance * 100));
                    child.setRenderable(renderable);
                    child.setEnabled(true);
                });
    }

    private void initBottom(){
        // Undo button: removes the newest line while any remain, otherwise asks whether to leave.
        mBinding.ivRepeal.setOnClickListener(view -> {
            if(!CollectionUtil.isEmpty(mLineNodes)){
                removeLine();
            } else {
                showExitDialog();
            }
        });
    }

    private void removeLine(){
        // Drops the newest line, complete or pending; removing its anchors from the scene also
        // removes their point, bar and label children.
        List<AnchorNode> nodes = mLineNodes.remove(mLineNodes.size() - 1);
        if(!CollectionUtil.isEmpty(nodes)){
            for(AnchorNode anchorNode : nodes){
                mArFragment.getArSceneView().getScene().removeChild(anchorNode);
            }
            // Clearing both makes the next tap a start even if the removed line had only its
            // start.
            mLastStartNode = null;
            mLastEndNode = null;
        }
        // With no lines left, the user is prompted for a start again.
        if(mLineNodes.size() == 0){
            updateTipsText(UIUtil.getString(R.string.select_start));
        }
    }

    private void showExitDialog(){
        // The confirm label is wired to the negative button and finishes the activity, while the
        // cancel label on the positive button only dismisses.
        new AlterDialog.Builder(this)
                .setCancelable(true)
                .setShowClose(false)
                .setShowIcon(false)
                .setShowHint(false)
                .setShowBottom(true)
                .setTitle(UIUtil.getString(R.string.confirm_exit))
                .setNegative(UIUtil.getString(R.string.confirm), (dialog, view) -> {
                    dialog.dismiss();
                    finish();
                })
                .setPositive(UIUtil.getString(R.string.cancel), (dialog, view) -> dialog.dismiss())
                .show();
    }

    @Override
    protected ActivityArPreviewBinding initBinding(LayoutInflater layoutInflater) {
        return ActivityArPreviewBinding.inflate(layoutInflater);
    }

    @Override
    protected IMvpPresenter<IMvpView> createPresenter() {
        return null;
    }

    @Override
    protected IMvpView createView() {
        return null;
    }

    public static boolean checkIsSupportedDeviceOrFinish(final Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        String openGlVersionString = activityManager.getDeviceConfigurationInfo().getGlEsVersion();
        // The version string is parsed as a double: 3.0 passes, while 2.0 shows a toast, finishes
        // the given activity and returns false.
        if (Double.parseDouble(openGlVersionString) < MIN_OPENGL_VERSION) {
            Timber.w("Sceneform requires OpenGL ES 3.0 later");
            ToastUtil.showLongToast("Sceneform requires OpenGL ES 3.0 or later");
            activity.finish();
            return false;
        }
        return true;
    }
}
