/*
 * Draws the connecting lines of a nine-point gesture pad onto an offscreen square bitmap and turns
 * the touch path into a password string. The six-argument constructor builds the bitmap, paint and
 * skip-over map from the supplied point list. onTouchEvent hit-tests each touch against that list,
 * records joined pairs in lineList and appends one encrypted piece per visited point to
 * passWordSb. On release the string is either compared with the expected password or hashed and
 * handed to the callback. Callers then need clearDrawlineState or clearDrawlineStates, because
 * only ClearStateRunnable empties passWordSb and re-enables drawing.
 */
package com.galteno.yss.launcher.activity.gestureLock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galteno.yss.common.api.utils.Utils;
import com.galteno.yss.launcher.util.ApSharePreferenceManager;
import com.galteno.yss.launcher.util.LauncherUtils;
import com.galteno.yss.launcher.util.Md5Util;
import com.galteno.yss.launcher.util.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 手势密码面板 提示绘制线集合
 */
public class GestureDrawline extends View {
    private final static String TAG = "GestureDrawline";

    /**
     * 提示绘制线集合
     */
    private List<Pair<GesturePoint,GesturePoint>> lineList;

    /**
     * 整个的位置点集合
     */
    private List<GesturePoint> list;

    /**
     * Public and created lazily on the first direct connection. It holds only direct pairs:
     * segments split around an auto-selected middle point go to lineList but not here. ACTION_DOWN
     * does not clear it, so it accumulates across strokes.
     */
    public List<Pair<GesturePoint,GesturePoint>> drawLineList;

    private Paint paint; // 画笔

    /**
     * Draws into bitmap. onDetachedFromWindow sets it to null, which makes clearScreenAndDrawList,
     * drawErrorPathTip and drawErrorPathTips return without drawing.
     */
    private Canvas canvas;

    /**
     * Square offscreen surface whose sides both come from screenDispaly[0]. It stays null if
     * creation throws, and then onDraw draws nothing.
     */
    private Bitmap bitmap;

    /**
     * Last point joined in the current stroke; new segments and the rubber-band line to the finger
     * start here.
     */
    private GesturePoint currentPoint; // 当前正在画线的开始点


    /**
     * Point under the finger on the latest MOVE, or null when the finger is between points.
     */
    private GesturePoint pointAt;

    private int movX, movY; // 当前移动到的点坐标

    /**
     * Keyed "low,high" by point number. getBetweenCheckPoint puts the smaller number first, so 9
     * to 1 and 1 to 9 both find point 5.
     */
    private Map<String, GesturePoint> autoCheckPointMap; // 某2个点相连中间需自动选中的点的map

    private GestureCallBack callBack;

    /**
     * False while an error or path tip is shown. onTouchEvent swallows every event until
     * ClearStateRunnable sets it back to true.
     */
    private boolean isDrawEnable = true; // 是否能绘制线

    /**
     * One encrypted piece per visited point, auto-selected middle points included, in visiting
     * order. It is compared verbatim with passWord, or hashed with Md5Util in set mode.
     */
    private StringBuilder passWordSb; // 用于校验对比的字符串

    /**
     * Latest encrypted piece. If DESCipher.encrypt throws, it keeps its previous value and that
     * value is appended again.
     */
    private String passWordSb1;
    /**
     * After a set-mode release this refers to the same builder as passWordSb. ClearStateRunnable
     * assigns a new builder instead of emptying the old one, so this field keeps the submitted
     * path.
     */
    private StringBuilder passWordSbsucc;

    private String passWord;

    private boolean isVerify; // 是否是校验密码 true 是校验密码 false是设置密码

    /**
     * Set on ACTION_DOWN and cleared by clearDrawlineState with a positive delay. MOVE and UP
     * return early while it is false, so after an error tip a MOVE or UP without a fresh DOWN is
     * dropped.
     */
    private boolean isDown = false; // 是否已按下

    /**
     * Compared with "yes" and "no". The ten-minute prompt fires only when it is "yes" and switches
     * it to "no". From then on MOVE events are ignored, and UP is ignored unless the intent action
     * is null or "login".
     */
    private String tentimeout = "";

    /**
     * Creation time of the view. The ten-minute check in onTouchEvent measures from here, not from
     * the last touch.
     */
    private long curDate; // 记录当前的时间戳

    private int[] screenDispaly;

    /**
     * Shift used by getGesMoveString. At 0 every printable character maps to itself, so the digit
     * '5' stays '5'.
     */
    private int gesrandomNum = 0; //手势随机密码数

    public GestureDrawline(Context context) {
        super(context);
    }

    public GestureDrawline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureDrawline(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * @param list 绘制点数据
     * @param isVerify 是否是验证手势密码 true 是校验密码 false是设置密码
     * @param lineVisible 是否显示绘制线
     * @param passWord 预期的密码
     * @param callBack 绘制完成后的回调
     */
    public GestureDrawline(Context context,List<GesturePoint> list, boolean isVerify,boolean lineVisible,String passWord,GestureCallBack callBack) {
        // Only this constructor sets up the paint, bitmap, point list, line list and callback. The
        // three framework constructors leave them null, so the view must be built through this one
        // before touches arrive.
        super(context);
        screenDispaly = Utils.getScreenDispaly(context);

        paint = new Paint(Paint.DITHER_FLAG);

        try{
            bitmap = Bitmap.createBitmap(screenDispaly[0], screenDispaly[0], Bitmap.Config.ARGB_4444);

        }catch(Throwable e){
            e.printStackTrace();

        }
        canvas = new Canvas();
        canvas.setBitmap(bitmap);

        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(4);
        paint.setColor(LauncherUtils.parseColor("#2270FF"));
        if(!lineVisible){// 不显示绘制线时，画笔保持透明
            paint.setColor(LauncherUtils.parseColor("#00000000"));
        }
        paint.setAntiAlias(true);
        // list must be assigned before initAutoCheckPointMap, which looks points up in it by
        // number.
        this.list = list;
        lineList =  new ArrayList<>();
        initAutoCheckPointMap();
        this.callBack = callBack;
        this.isVerify = isVerify;
        passWordSb = new StringBuilder();
        this.passWord = passWord;
        // Starts the ten-minute window that onTouchEvent checks.
        curDate = System.currentTimeMillis();

    }

    /**
     * 设置连线前验证的位置点集合
     * 比如 :1 to 3，会把点2记录在lineList中，方便下次绘制
     *
     */
    public void setLineList(List<Pair<GesturePoint,GesturePoint>> lineList) {
        this.lineList = lineList;
    }

    /**
     * 初始化自动选中点集合
     */
    private void initAutoCheckPointMap() {
        // Eight pairs that have a third point between them: the rows, columns and both diagonals
        // of points numbered 1 to 9 row by row. A number missing from list maps to null, which
        // onTouchEvent treats as no middle point.
        autoCheckPointMap = new HashMap<String, GesturePoint>(8);
        autoCheckPointMap.put("1,3", getGesturePointByNum(2));// [1:3,2] (key中逗号左边必须小于逗号右边)
        autoCheckPointMap.put("1,7", getGesturePointByNum(4));
        autoCheckPointMap.put("1,9", getGesturePointByNum(5));
        autoCheckPointMap.put("2,8", getGesturePointByNum(5));
        autoCheckPointMap.put("3,7", getGesturePointByNum(5));
        autoCheckPointMap.put("3,9", getGesturePointByNum(6));
        autoCheckPointMap.put("4,6", getGesturePointByNum(5));
        autoCheckPointMap.put("7,9", getGesturePointByNum(8));
    }


    /**
     * 通过数字（1-9） 返回相应的 GesturePoint对象
     */
    private GesturePoint getGesturePointByNum(int num) {
        // Linear scan that returns the first point whose getNum matches, or null when none does.
        for (GesturePoint gesPoint : list) {
            if (gesPoint.getNum() == num) {
                return gesPoint;
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // All lines are drawn on the offscreen canvas during touch handling; onDraw only copies
        // that bitmap. It skips the copy once onDetachedFromWindow has recycled the bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        long temp = System.currentTimeMillis();
        long count = temp - curDate;
        // When more than ten minutes (600000 ms) have passed since construction and tentimeout is
        // "yes", a touch opens an exit dialog instead of drawing. Setting "no" first keeps later
        // touches from opening a second dialog.
        if(count > 10 * 60 * 1000 && "yes".equals(tentimeout)){
            tentimeout = "no";
            if (getContext() instanceof Activity) {
                final Activity a = (Activity)getContext();
                AlertDialog.Builder builder = new AlertDialog.Builder(a);
                builder.setTitle("提示").setMessage("您确认退出吗？").setPositiveButton("退出",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Calls sendToJS with "tengestimeout"; UIHandler then finishes the
                                // activity 500 ms later.
                                sendToJS("tengestimeout");
                                UIHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        a.finish();// 结束当前activity
                                    }
                                },500);
                            }
                        })
                        .show();
            }
            return true;
        }
        if(!isDrawEnable) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDown = true;
                currentPoint = null;
                pointAt = null;
                // A new stroke clears the drawn segments but not passWordSb. Only
                // ClearStateRunnable resets the password string, so a stroke started before a
                // clear appends to the previous one.
                lineList.clear();

                movX = (int) event.getX();
                movY = (int) event.getY();
                currentPoint = getPointAt(movX, movY);
                if (currentPoint != null) { // 针对特殊情况：在第一个点（起点）按下
                    // A stroke that starts on a point records it at once. Odd-numbered points get
                    // state 1 and even-numbered points state 4, as on later points.
                    if (currentPoint.getNum() == 1 || currentPoint.getNum() == 3
                            || currentPoint.getNum() == 5 || currentPoint.getNum() == 7
                            || currentPoint.getNum() == 9) {
                        currentPoint.setPointState(1);
                    } else {
                        currentPoint.setPointState(4);
                    }
                    try {
                        // The point number is shifted by getGesMoveString and passed to
                        // DESCipher.encrypt together with Utils.getDeviceBrand(). Exceptions are
                        // swallowed and passWordSb1 stays unchanged; before any success it is
                        // null, which append writes as "null".
                        passWordSb1 = DESCipher.encrypt(getGesMoveString(currentPoint.getNum() + ""), Utils.getDeviceBrand());
                    }catch(Exception e){
                    }
                    passWordSb.append(passWordSb1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                if(!isDown) {
                    return true;
                }
                if("no".equals(tentimeout)){
                    return true;
                }
                // Redrawing from lineList on every move erases the previous rubber-band line, so
                // only one trailing line to the finger shows.
                clearScreenAndDrawList(); // 每次移动清屏并绘制提示线
                pointAt = getPointAt((int) event.getX(), (int) event.getY());
                if (currentPoint == null && pointAt == null) {
                    return true;
                } else if(currentPoint == null) {
                    currentPoint = pointAt;
                    if(currentPoint.getNum() == 4 || currentPoint.getNum() == 2 || currentPoint.getNum() == 8 || currentPoint.getNum() == 6 ) {
                        currentPoint.setPointState(4);
                    }else{
                        currentPoint.setPointState(1);
                    }
                    try {
                        passWordSb1 = DESCipher.encrypt(getGesMoveString(currentPoint.getNum() + ""), Utils.getDeviceBrand());
                    }catch(Exception e){
                    }
                    passWordSb.append(passWordSb1);
                }

                // A point joins only if it differs from the start point and is not already in
                // state 1 or 4, so each point is used once per stroke. Sliding over a used point
                // only extends the rubber-band line.
                if (pointAt != null && !currentPoint.equals(pointAt)
                        && 1 != pointAt.getPointState()
                        && 4 != pointAt.getPointState()) {

                    canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(),
                            pointAt.getCenterX(), pointAt.getCenterY(), paint);

                    // 设置点状态
                    if(pointAt.getNum() == 4 || pointAt.getNum() == 2 || pointAt.getNum() == 8 || pointAt.getNum() == 6 ) {
                        pointAt.setPointState(4);
                    }else{
                        pointAt.setPointState(1);
                    }
                    // 查找是否有中间需自动选中的点
                    GesturePoint betweenPoint = getBetweenCheckPoint(currentPoint,pointAt);
                    // The middle point is inserted only when it is unused. Example: going from 1
                    // to 3 with 2 unused adds the pairs (1,2) and (2,3) and appends 2, then 3. If
                    // 2 is already used, the else branch adds a direct (1,3) instead.
                    if (betweenPoint != null && 1 != betweenPoint.getPointState()
                            && 4 != betweenPoint.getPointState()) {
                        // 跳过了中间的点，就需记录线绘制线时：不连过去，而从currentPoint到betweenPoint,再从betweenPoint到pointAt
                        Pair<GesturePoint, GesturePoint> pair = new Pair<GesturePoint, GesturePoint>
                                (currentPoint, betweenPoint);
                        lineList.add(pair);
                        try {
                            passWordSb1 = DESCipher.encrypt(getGesMoveString(betweenPoint.getNum() + ""), Utils.getDeviceBrand());
                        }catch(Exception e){
                        }
                        passWordSb.append(passWordSb1);
                        pair = new Pair<GesturePoint, GesturePoint>
                                (betweenPoint, pointAt);
                        lineList.add(pair);

                        try {
                            passWordSb1 = DESCipher.encrypt(getGesMoveString(pointAt.getNum() + ""), Utils.getDeviceBrand());
                        }catch(Exception e){
                        }
                        passWordSb.append(passWordSb1);

                        // The middle point gets state 1 whatever its parity, unlike points reached
                        // directly.
                        betweenPoint.setPointState(1);
                        currentPoint = pointAt;

                    } else {
                        // 存储线集合
                        Pair<GesturePoint,GesturePoint> pair = new Pair<GesturePoint,GesturePoint>(currentPoint,pointAt);
                        lineList.add(pair);
                        try {
                            passWordSb1 = DESCipher.encrypt(getGesMoveString(pointAt.getNum() + ""), Utils.getDeviceBrand());
                        }catch(Exception e){
                        }
                        passWordSb.append(passWordSb1);
                        currentPoint = pointAt;
                        if(drawLineList == null) {
                            drawLineList = new ArrayList<>();
                        }
                        drawLineList.add(pair);


                    }
                } else {
                    // Rubber-band line from the last joined point to the raw finger position. It
                    // lasts until the next MOVE clears the screen.
                    canvas.drawLine(currentPoint.getCenterX(), currentPoint.getCenterY(),
                            event.getX(), event.getY(), paint);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if(!isDown) {
                    return true;
                }
                // Outside an Activity context the release is ignored, so no callback runs.
                if (!(getContext() instanceof Activity)) {
                    return true;
                }
                Activity context = (Activity) getContext();
                if (context.getIntent().getAction()!=null && "no".equals(tentimeout) && !"login".equals(context.getIntent().getAction())) {
                    return true;
                }

                // Stores the visited count before evaluating. length / 12 relies on the
                // 12-character pieces, so four points give 48 / 12 = 4.
                getPointNum();

                if (isVerify) {
                    // Verification compares the raw concatenated string with passWord, so passWord
                    // must be in the same encrypted form, not the MD5 that set mode produces.
                    if (passWordSb.toString().equals(passWord)) {
                        callBack.checkedSuccess();

                    } else {
                        callBack.checkedFail();


                    }
                } else {
                    // 每个点加密后占12个字符
                    if(passWordSb.length() < 48 || !"success".equals(context.getIntent().getAction())) {
                        // Fewer than four points (under 48 characters) or any action other than
                        // "success" sends the MD5 of the string. Only a path of four or more
                        // points with action "success" sends an empty string.
                        callBack.onGestureCodeInput(Md5Util.generate(passWordSb.toString()));
                        passWordSbsucc = passWordSb;
                    }else{
                        callBack.onGestureCodeInput("");
                    }
                }
                break;
        }
        return true;
    }
    /**
     * With a positive delay, input is frozen, isDown is dropped and the path is painted in error
     * states before the reset. With 0 the method only schedules the reset. The reset always goes
     * through UIHandler, so the grid is cleared after delayTime ms.
     */
    public void clearDrawlineState(long delayTime) {
        if(delayTime > 0l) {
            isDown = false;
            isDrawEnable = false;
            drawErrorPathTip();
        }
        // 清屏 并恢复点的原始状态 （传过来的list一般都是非选中状态）
        UIHandler.postDelayed(new ClearStateRunnable(), delayTime);
    }
    /**
     * Same reset as clearDrawlineState, but the tip marks every joined point state 1 and leaves
     * isDown as it was.
     */
    public void clearDrawlineStates(long delayTime) {
        if(delayTime > 0l) {
            isDrawEnable = false;
            drawErrorPathTips();
        }
        // 清屏 并恢复点的原始状态 （传过来的list一般都是非选中状态）
        UIHandler.postDelayed(new ClearStateRunnable(), delayTime);
    }
    public void getPointNum() {
        // Integer division: five points give 60 characters and store 5; a length that is not a
        // multiple of 12 rounds down.
        ApSharePreferenceManager.putGestureNum(passWordSb.toString().length() / 12);
    }
    /**
     * 模糊手势密码清空状态
     */
    final class ClearStateRunnable implements Runnable {
        @Override
        public void run() {
            // A new builder is assigned instead of emptying the old one, so passWordSbsucc still
            // holds the last submitted path.
            passWordSb = new StringBuilder(); // 清空密码
            lineList.clear(); // 清空画的线集合
            clearScreenAndDrawList(); // 清屏 并恢复点的原始状态 （传过来的list一般都是非选中状态）
            for (int i = 0; i < list.size(); i++) {
                GesturePoint p = list.get(i);
                // The state is chosen by position in list, not by point number: positions 1, 3, 5
                // and so on get state 3, and the rest get state 0.
                if (i % 2 == 1) {
                    p.setPointState(3);
                } else {
                    p.setPointState(0);
                }
            }
            invalidate();
            // Drawing is re-enabled last, after the grid is reset, so touches blocked by
            // clearDrawlineState resume on a clean surface.
            isDrawEnable = true;
        }
    }

    /**
     * 判断该点在当前所有位置点的哪个点中
     *
     * @param x 当前触点x轴位置
     * @param y 当前触点y轴位置
     */
    private GesturePoint getPointAt(int x, int y) {
        GesturePoint point = null;
        for (GesturePoint gesturePoint : list) {
            int leftX = gesturePoint.getLeftX();
            int rightX = gesturePoint.getRightX();

            // Hit boxes are half-open, so a touch exactly on rightX or bottomY misses this point.
            // If boxes overlap, the first match in list wins.
            if (x >= leftX && x < rightX) {
                int topY = gesturePoint.getTopY();
                int bottomY = gesturePoint.getBottomY();
                if (y >= topY && y < bottomY) {
                    point = gesturePoint;
                    return point;
                }
            }
        }
        return point;
    }

    /**
     * 判断某2个点中间是否需要自动选择中间的点
     */
    private GesturePoint getBetweenCheckPoint(GesturePoint startPoint,
                                              GesturePoint endPoint) {
        // 判断要跳过的点
        int startNum = startPoint.getNum();
        int endNum = endPoint.getNum();
        // Putting the smaller number first matches the key rule of autoCheckPointMap. Example:
        // from 7 to 3 gives "3,7", which finds point 5.
        String key = startNum < endNum ? (startNum + "," + endNum) : (endNum
                + "," + startNum);
        return autoCheckPointMap.get(key);
    }

    /**
     * 清屏并重新绘制提示线集合
     */
    public void clearScreenAndDrawList() {

        if (canvas == null) {
            return;
        }
        // PorterDuff CLEAR wipes the whole bitmap to transparent pixels whatever the colour
        // argument is.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        for (Pair<GesturePoint,GesturePoint> pair : lineList) {
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(),
                    pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
    }

    /**
     * 校验错误 设置点的状态为错误 并绘制提示线集合
     */
    private void drawErrorPathTip() {
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (int i = 0; i < lineList.size(); i++) {
            Pair<GesturePoint, GesturePoint> pair = lineList.get(i);
            // Odd-numbered points on the path get state 5 and even-numbered points state 2. A
            // point shared by two pairs is set twice to the same value. Auto-selected middle
            // points are included because they are in lineList.
            if(pair.first.getNum() == 1 || pair.first.getNum() == 3
                    || pair.first.getNum() == 5 || pair.first.getNum() == 7
                    || pair.first.getNum() == 9){
                pair.first.setPointState(5);
            }else if(pair.first.getNum() == 2 || pair.first.getNum() == 4
                    || pair.first.getNum() == 6 || pair.first.getNum() == 8){
                pair.first.setPointState(2);
            }
            if(pair.second.getNum() == 2 || pair.second.getNum() == 4
                    || pair.second.getNum() == 6 || pair.second.getNum() == 8){
                pair.second.setPointState(2);
            }else if(pair.second.getNum() == 1 || pair.second.getNum() == 3
                    || pair.second.getNum() == 5 || pair.second.getNum() == 7
                    || pair.second.getNum() == 9){
                pair.second.setPointState(5);
            }
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(),
                    pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
        invalidate();
    }
    /**
     * 设置连线上点的状态为选中 并绘制提示线集合
     */
    private void drawErrorPathTips() {
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (int i = 0; i < lineList.size(); i++) {
            Pair<GesturePoint, GesturePoint> pair = lineList.get(i);
            // Both parity branches set state 1, so every point on the path ends up in state 1.
            if(pair.first.getNum() == 1 || pair.first.getNum() == 3
                    || pair.first.getNum() == 5 || pair.first.getNum() == 7
                    || pair.first.getNum() == 9){
                pair.first.setPointState(1);
            }else if(pair.first.getNum() == 2 || pair.first.getNum() == 4
                    || pair.first.getNum() == 6 || pair.first.getNum() == 8){
                pair.first.setPointState(1);
            }
            if(pair.second.getNum() == 2 || pair.second.getNum() == 4
                    || pair.second.getNum() == 6 || pair.second.getNum() == 8){
                pair.second.setPointState(1);
            }else if(pair.second.getNum() == 1 || pair.second.getNum() == 3
                    || pair.second.getNum() == 5 || pair.second.getNum() == 7
                    || pair.second.getNum() == 9){
                pair.second.setPointState(1);
            }
            canvas.drawLine(pair.first.getCenterX(), pair.first.getCenterY(),
                    pair.second.getCenterX(), pair.second.getCenterY(), paint);
        }
        invalidate();
    }
    public interface GestureCallBack {

        /** 密码校验成功 */
        void checkedSuccess();

        /** 密码校验失败 */
        void checkedFail();

        /** 手机返回键 */
        boolean onKeyDown(int keyCode, KeyEvent event);

        void onGestureCodeInput(String passWordMd5);
    }
    /**
     * Puts state under the key "value" in a new JSONObject; any exception is swallowed.
     */
    private void sendToJS(String state){

        try {

            JSONObject json = new JSONObject();
            json.put("value", state);

        } catch (Exception e) {
        }


    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling canvas first makes later clear or tip calls, including a pending
        // ClearStateRunnable, skip drawing instead of touching the recycled bitmap.
        canvas = null;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onDetachedFromWindow();
    }
    /**
     * Shifts only the first character of psw by gesrandomNum, wrapping within its ASCII group, and
     * drops the rest of psw. Null or empty input is returned unchanged, and any exception leaves
     * psw as the result.
     */
    public String getGesMoveString(String psw){// 移动后的字符串

        String str = psw;

        try{

        if(!TextUtils.isEmpty(psw)){
            char c = psw.charAt(0);
            int str_res;

            // Punctuation from 33 to 47 wraps back to 33. Example with gesrandomNum 3: '.' (46)
            // gives 49, which is past 47, so the result is 49 - 47 + 32 = 34.
            if(c>=33 && c <=47){// !-/

                str_res = c + gesrandomNum;

                if(str_res > 47){
                    str_res = c + gesrandomNum - 47 + 32;
                }
                str = String.valueOf((char) str_res);

            }else if(c>=58 && c <=64){

                // The shift is capped at 7, so larger shifts act like 7. A result past 64 wraps to
                // 58 onward: 58 + 7 = 65 becomes 65 - 64 + 57 = 58.
                if(gesrandomNum > 7){
                    str_res = c + 7;
                }else {
                    str_res = c + gesrandomNum;
                }

                if(str_res > 64){
                    str_res = str_res - 64 + 57;
                }
                str = String.valueOf((char) str_res);

            }else if(c>=91 && c <=96){
                // Same scheme as above, capped at 6; results past 96 wrap to 91 onward.
                if(gesrandomNum > 6){
                    str_res = c + 6;
                }else {
                    str_res = c + gesrandomNum;
                }

                if(str_res > 96){
                    str_res = str_res - 96 + 90;
                }
                str = String.valueOf((char) str_res);

            }else if(c>=123 && c <=126){
                // Capped at 4; results past 126 wrap to 123 onward.
                if(gesrandomNum > 4){
                    str_res = c + 4;
                }else {
                    str_res = c + gesrandomNum;
                }

                if(str_res > 126){
                    str_res = str_res - 126 + 122;
                }
                str = String.valueOf((char) str_res);

            }else if(c>=48 && c <=57){// 0-9
                // Example with gesrandomNum 3: '8' (56) gives 59, which is past 57, so the result
                // is 59 - 57 + 47 = 49, the digit '1'.
                str_res = c + gesrandomNum;

                if(str_res > 57){
                    str_res = c + gesrandomNum - 57 + 47;
                }
                str = String.valueOf((char) str_res);

            }else if(c>=65 && c <=90){// A-Z
                // Example with gesrandomNum 3: 'Y' (89) gives 92, which is past 90, so the result
                // is 92 - 90 + 64 = 66, 'B'.
                str_res = c + gesrandomNum;

                if(str_res > 90){
                    str_res = c + gesrandomNum - 90 + 64;
                }
                str = String.valueOf((char) str_res);

            }else if(c>=97 && c <=122){// a-z
                // Lowercase wraps the same way: 'z' (122) with gesrandomNum 1 gives 123, which
                // becomes 123 - 122 + 96 = 97, 'a'.
                str_res = c + gesrandomNum;

                if(str_res > 122){
                    str_res = c + gesrandomNum - 122 + 96;
                }
                str = String.valueOf((char) str_res);
            }else{// 不在可见字符范围内
                // Characters outside the printable ranges, such as a space or non-ASCII, become
                // the NUL character.
                str = String.valueOf((char) 0);
            }
        }
        }catch(Exception e){

        }
        return str;
    }


}
