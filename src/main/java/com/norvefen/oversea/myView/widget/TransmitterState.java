/*
 * A pull-down device search panel: a header whose height follows drag changes and animations,
 * above a list of scanned Bluetooth devices filtered by model. setUpHeightVisible resizes the
 * header and, when idle, picks the release or slide-up prompt state. upRefreshState sets the arrow
 * and message, then calls startUpAnimation, whose end callback chains to the state from
 * getNextState. In this way release moves on to searching, and success moves back to the prompt.
 * refresh fills the list object that SearchListAdapter shares, and a tap on a row goes through
 * check and a confirmation popup to the OnDeviceConnectionListener. setActivity must be called
 * before any state change or tap, because both read mActivity.
 */
package com.norvefen.oversea.myView.widget;

import app.core.AppUtils;

import listener.HeightUpdateListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerix.cgmblelib.custom.livedata.scan.PocDeviceAndRssi;
import com.norvefen.oversea.R;
import com.norvefen.oversea.activity.login.BtManageActivity;
import com.norvefen.oversea.myView.popupwindow.BPopupWindow;
import com.norvefen.oversea.myView.popupwindow.PopupWindowManagement;

import ist.com.sdk.EDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class TransmitterState extends LinearLayout {


    private TextView txtvMsg;
    private ImageView imgvArrow;
    public RecyclerView recyclerView;
    public ImageView transmitterImg;
    SearchListAdapter adapter;
    private BtManageActivity mActivity;
    private Animation reverseDownAnimation;
    private Animation reverseUpAnimation;
    private LinearLayout head;
    /**
     * While true, check ignores taps on list rows; a cancelled popup or notifyItem clears it.
     */
    public boolean isConnecting = false;
    private List<PocDeviceAndRssi> mPocDeviceList;
    private OnDeviceConnectionListener onDeviceConnectionListener;
    /**
     * Expanded header height in pixels, measured once in initView; a dragged height above it means
     * the release state.
     */
    public int mearchTop;
    /**
     * Collapsed header height; initView also starts the header at 1 pixel.
     */
    public float min = 1f;
    /**
     * When false, a finished release animation stays in LOAD_BEFOR instead of moving on to
     * LOADING.
     */
    public boolean isNoTouch = true;
    /**
     * Y position of the last ACTION_DOWN; move distance is measured from this point, not from the
     * previous move.
     */
    private float mLastY;

    public TransmitterState setActivity(BtManageActivity mActivity) {
        this.mActivity = mActivity;
        return this;
    }

    /**
     * Current pull state, -1 before any state is set; it is volatile because upRefreshState reads
     * it outside its lock.
     */
    public volatile int upstate = -1;
    /**
     * Pull states: release, slide-up prompt, finished and searching; getNextState and
     * upRefreshState define how they follow each other.
     */
    public final static int LOAD_BEFOR = 5;
    public final static int LOAD_OVER = 4;
    public final static int LOAD_SUCCESS = 1;
    public final static int LOADING = 0;

    public TransmitterState(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 手势
     *
     * @param ev
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean b = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mLastY = ev.getY();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                float mCurrentY = ev.getY();
                // A move of more than 10 pixels from the down point takes the gesture from the
                // children and stops ancestors from taking it; smaller moves keep the base class's
                // decision.
                float scrollY = Math.abs(mLastY - mCurrentY);
                // 避免误触
                if (scrollY > 10) {
                    b = true;
                    //拦截子View事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return b;
    }


    public TransmitterState(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TransmitterState(Context context) {
        super(context);
        initView(context);
    }

    public void refresh(PocDeviceAndRssi deviceAndRssi) {

        // A null entry empties the list; the adapter is then told that the whole data set changed.
        if (null == deviceAndRssi) {
            mPocDeviceList.clear();
        } else {
            // The device type is looked up from the device name; a row is added only when that
            // type is non-null and appears as a substring of the listed model names.
            String mModel = EDevice.getEnumDevice(deviceAndRssi.getDevice().getName()).getDeviceType();

            if(mModel != null && "CT3,CT3_NORVEFEN,CT3_PLUS,CT3_ULTRASONIC".contains(mModel)){
                if (!TextUtils.isEmpty("SN46,SN47")) {
                    String[] split = "SN46,SN47".split(",");
                    String name = deviceAndRssi.getDevice().getName();
                    // Names that start with either listed prefix are dropped, returning before the
                    // adapter is notified.
                    for (String s : split) {
                        if (name.startsWith(s.trim())) {
                            return;
                        }
                    }
                }
                // Each accepted call appends a new entry, even for a device already listed; the
                // sort uses the entries' own Comparable order.
                mPocDeviceList.add(deviceAndRssi);
                Collections.sort(mPocDeviceList);
            }
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Static bridge that lets an animator update listener outside this class set the header height
     * from the animator's current value.
     */
    public static void updatePullHeight(TransmitterState layout, ValueAnimator animation) {
        layout.applyAnimatedHeight(animation);
    }

    private void initView(final Context context) {
        mPocDeviceList = new ArrayList<>();
        // The adapter keeps this same list object, so changes made by refresh appear after
        // notifyDataSetChanged.
        adapter = new SearchListAdapter(mPocDeviceList);
        reverseUpAnimation = AnimationUtils.loadAnimation(context, R.anim.clockwisesrotate);
        reverseDownAnimation = AnimationUtils.loadAnimation(context, R.anim.anticlockwise);
        LinearInterpolator lin = new LinearInterpolator();
        // Only the clockwise arrow animation is made linear; the other keeps the interpolator from
        // its resource.
        reverseUpAnimation.setInterpolator(lin);

        View view = LayoutInflater.from(context).inflate(R.layout.view_simple_pulldown_refresh, TransmitterState.this);
        pullView = view.findViewById(R.id.pullView);
        // The header starts at 1 pixel, matching min, so setUpHeightVisible grows it from there.
        setViewHeight(pullView, 1);
        imgvArrow = view.findViewById(R.id.imgvArrow);
        txtvMsg = view.findViewById(R.id.txtvMsg);

        // Measuring with no size limit gives the header's natural content height, which becomes
        // the expanded height.
        mearchTop = getWidgetWidthAndHeight(pullView)[1];
        /**列表数据**/
        recyclerView = view.findViewById(R.id.recyclerView);
        head = view.findViewById(R.id.head);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Adds 16 pixels of spacing around rows; see SpacesItemDecoration.
        recyclerView.addItemDecoration(new SpacesItemDecoration(16));
        /**logo**/
        transmitterImg = view.findViewById(R.id.transmitterImg);
    }

    /**
     * Gives every item the same side and bottom margins and only the first item a top margin. With
     * space 16, each row sits 16 pixels from the next and the first row sits 16 pixels from the
     * top.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            // A holder with no adapter position yet counts as -1 and gets no top margin.
            if ((holder != null ? holder.getAbsoluteAdapterPosition() : -1) == 0) {
                outRect.top = space;
            }
        }
    }

    /**
     * The last animator started by startUpAnimation; clearUpAnimation stops it.
     */
    private ValueAnimator upAnimator;// 上拉刷新动画

    /**
     * Acts only while searching; LOAD_SUCCESS collapses the header and then returns to LOAD_OVER.
     */
    public void loadSuccess() {
        if (upstate == 0) {
            upRefreshState(1);
        }
    }

    /**
     * Re-enables taps on list rows.
     */
    public void notifyItem() {
        isConnecting = false;
    }

    public void hind(boolean isHind) {
        recyclerView.setVisibility(isHind ? View.GONE : View.VISIBLE);
        // The list and its head are hidden or shown together; the pull header is not affected.
        head.setVisibility(isHind ? View.GONE : View.VISIBLE);
    }

    public void connectCT1_1(final BluetoothDevice device, final int position) {

        // Confirm passes the device and its row position to the connection listener, if one is
        // set; cancel clears isConnecting.
        PopupWindowManagement.getInstance()
                .setOnSelectListener(new BPopupWindow.OnSelectListener() {
                    @Override
                    public void confirm(View view) {
                        if (onDeviceConnectionListener != null) {
                            onDeviceConnectionListener.onDeviceConnect(device, position);
                        }
                    }

                    @Override
                    public void cancel(View view) {
                        isConnecting = false;
                    }
                })
                .setMessages(new String[]{getResources().getString(R.string.if_connect, device.getName()), mActivity.getString(R.string.current_is_with_unpaire)})
                .show(mActivity, 7);

    }

    private void check(final BluetoothDevice device, final int position) {

        // A tap does nothing if a popup is already showing, Bluetooth is off, the device has no
        // address or isConnecting is true; otherwise it asks for confirmation.
        if (PopupWindowManagement.getInstance().isShowing()) {
            return;
        }
        if (!AppUtils.isBluetoothEnabled(mActivity.getApplicationContext())) {
            return;
        }
        if (TextUtils.isEmpty(device.getAddress())) {
            return;
        }
        if (!isConnecting) {
            connectCT1_1(device, position);
        }
    }

    public void setOnDeviceConnectionListener(OnDeviceConnectionListener onDeviceConnectionListener) {
        this.onDeviceConnectionListener = onDeviceConnectionListener;
    }

    public interface OnDeviceConnectionListener {
        void onDeviceConnect(BluetoothDevice device, int position);
    }


    private RelativeLayout pullView;

    public void setViewHeight(View view, float height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The height is truncated to whole pixels, so 120.9 becomes 120.
        layoutParams.height = (int) height;
        view.setLayoutParams(layoutParams);
    }


    private void applyAnimatedHeight(ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        setViewHeight(pullView, animatedValue);
    }

    public void setUpHeightVisible(float incrrase) {
        // incrrase is a signed change added to the current header height.
        int i = (int) (pullView.getLayoutParams().height + incrrase);

        //判断高度是否可以编辑
        float mheight;
        // While searching or finished (upstate 0 or 1), the header cannot shrink below mearchTop;
        // in the other states it can go down to min.
        if ((upstate != LOAD_OVER && upstate != LOAD_BEFOR && upstate != -1)) {
            mheight = mearchTop;
        } else {
            mheight = min;
        }

        // Growing past the floor scrolls the list back to its first row.
        if (i > mheight) recyclerView.scrollToPosition(0);
        i = (int) Math.max(i, mheight);
        setViewHeight(pullView, i);
        // Only in the idle, release or prompt states does height choose the state. With mearchTop
        // 120 and height 100, a change of +30 gives 130 and LOAD_BEFOR; a change of -30 gives 70
        // and LOAD_OVER.
        if (upstate == LOAD_OVER || upstate == LOAD_BEFOR || upstate == -1)
            upRefreshState(i <= mearchTop ? LOAD_OVER : LOAD_BEFOR);
    }

    public int[] getWidgetWidthAndHeight(View v) {
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Returns width then height, measured without limits; as a side effect, this replaces the
        // view's stored measured size.
        v.measure(w, h);
        int[] widthAndHeight = new int[2];
        widthAndHeight[1] = v.getMeasuredHeight();
        widthAndHeight[0] = v.getMeasuredWidth();
        return widthAndHeight;
    }

    //切换箭头
    public void upState(int action) {
        // Arrow state 4 rotates back and shows the arrow, 5 plays the clockwise rotation, and 0
        // stops and hides it; other values are only recorded. currentState starts at 0, so a first
        // request for 0 returns here.
        if (currentState == action) return;
        currentState = action;
        switch (action) {
            case 4:
                imgvArrow.startAnimation(reverseDownAnimation);
                imgvArrow.setVisibility(VISIBLE);
                break;
            case 5:
                imgvArrow.startAnimation(reverseUpAnimation);
                break;
            case 0:
                imgvArrow.clearAnimation();
                imgvArrow.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * The last arrow state applied by upState; repeated requests for the same state are skipped.
     */
    private int currentState;

    /**
     * Gives the state to enter after the given state's animation ends. Release goes to searching
     * only when isNoTouch is true, success goes to the slide-up prompt, and other states map to
     * themselves, so nothing follows them.
     */
    private int getNextState(int state) {
        switch (state) {
            case LOADING:
                break;
            case LOAD_BEFOR:
                if (isNoTouch) state = LOADING;
                break;
            case LOAD_OVER:
                break;
            case LOAD_SUCCESS:
                state = LOAD_OVER;
                break;
        }
        return state;
    }

    public void upRefreshState(int state) {

        if (upstate != state) {
            synchronized (this) {
                // The second check inside the lock keeps two callers asking for the same new state
                // from both running the update.
                if (upstate != state) {
                    String mString = "";
                    // arrow state; unknown states map to -1 while upstate keeps the requested value
                    int arrowState;
                    switch (state) {
                        case LOADING:
                            mString = mActivity.getString(R.string.searching00) + "...";
                            // Entering search asks the activity to refresh its connection state,
                            // but only while transmitterImg is hidden.
                            if (transmitterImg.getVisibility() == View.GONE)
                                mActivity.refreshConnectionState();
                            arrowState = 0;
                            break;
                        case LOAD_BEFOR:
                            mString = mActivity.getString(R.string.release);
                            arrowState = 5;
                            break;
                        case LOAD_OVER:
                            mString = mActivity.getString(R.string.do_slide_up);
                            arrowState = 4;
                            break;
                        case LOAD_SUCCESS:
                            // Success leaves the message text empty.
                            arrowState = 1;
                            break;
                        default:
                            arrowState = -1;
                    }
                    upState(arrowState);
                    txtvMsg.setText(mString);
                    // upstate is set before the animation starts, so the end callback compares
                    // against the new state.
                    upstate = state;
                    startUpAnimation(upstate);
                }
            }
        }

    }

    //开始切换
    public void startUpAnimation(int aciont) {
        float startY;
        float endY;

        // Release and searching animate to the expanded height; every other state animates to min.
        endY = (aciont == LOAD_BEFOR || aciont == LOADING) ? mearchTop : min;
        startY = pullView.getLayoutParams().height;

        // When the header is already at the target, no animation runs, so no chained state change
        // follows.
        if (startY == endY) return;

        // Computed now, from the state that started the animation, not from the state when it
        // ends.
        int load = getNextState(aciont);

        upAnimator = ValueAnimator.ofFloat(startY, endY);
        upAnimator.setInterpolator(new DecelerateInterpolator(1.0f));
        upAnimator.addUpdateListener(new HeightUpdateListener(TransmitterState.this));
        upAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Chains only while the state still differs. For example, release ends at
                // mearchTop and moves on to LOADING, which starts no animation because the header
                // is already there.
                if (load != upstate) upRefreshState(load);
            }
        });
        // Collapsing after success takes 500 ms; every other transition takes 200 ms.
        int current = 500;
        if (aciont == LOAD_SUCCESS) {
            upAnimator.setDuration(current);
            upAnimator.start();
        } else {
            upAnimator.setDuration(200);
            upAnimator.start();
        }

    }

    public void clearUpAnimation() {
        if (upAnimator != null && upAnimator.isRunning()) {
            // Removing update listeners first stops further height changes. cancel still delivers
            // onAnimationEnd, so the chained state change can still run.
            upAnimator.removeAllUpdateListeners();
            upAnimator.pause();
            upAnimator.cancel();
        }
    }


    /**
     * Shows the device list shared with the enclosing view; row taps go to the enclosing view's
     * check.
     */
    public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.ViewHolder> {

        private List<PocDeviceAndRssi> mPocDeviceList;

        public SearchListAdapter(List<PocDeviceAndRssi> pocDeviceList) {
            mPocDeviceList = pocDeviceList;
        }

        private void handleItemClick(PocDeviceAndRssi device, int position, View view) {
            check(device.getDevice(), position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_search_list_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            PocDeviceAndRssi dev = mPocDeviceList.get(position);
            if (null != dev) {
                holder.tvDeviceName.setText(dev.getDevice().getName());

                // The state label is hidden on the row whose position equals the entry's checked
                // position.
                if (dev.getCheckedPostion() == position) {
                    holder.tvDeviceState.setVisibility(GONE);
                } else {
                    holder.tvDeviceState.setVisibility(VISIBLE);
                }

                // The position passed on is the one captured when the row was bound.
                holder.mainView.setOnClickListener(view ->
                        handleItemClick(dev, position, view));
            }
        }

        @Override
        public int getItemCount() {
            return mPocDeviceList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvDeviceName;
            TextView tvDeviceState;
            View mainView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                mainView = itemView;
                tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
                tvDeviceState = itemView.findViewById(R.id.tvDeviceState);
            }
        }
    }
}
