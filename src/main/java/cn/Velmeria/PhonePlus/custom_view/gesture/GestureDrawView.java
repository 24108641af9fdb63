/*
 * Draws the lines of a nine-point gesture and turns the touch path into a string of node indices.
 * Lines go onto an offscreen bitmap that onDraw copies to the view, and on every move the bitmap
 * is cleared and the committed segments are redrawn before a live line is drawn to the finger. One
 * constructor compares the MD5 of the path with an expected hash and reports through
 * GestureCallback. The other reports the length and MD5 through GestureFinishListener. All path
 * state resets when the finger lifts or the gesture is cancelled.
 */
package cn.Velmeria.PhonePlus.custom_view.gesture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import cn.Velmeria.PhonePlus.utils.DeviceUtil;
import cn.Velmeria.PhonePlus.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GestureDrawView extends View {

    private int lastX, lastY;
    private GestureNode currentNode;
    /**
     * Collects the index of each node entered, in order; with GestureLockView's indices, a path
     * through top-left, top-middle and center gives "125".
     */
    private StringBuilder passwordBuilder;
    private GestureCallback listener;
    private GestureFinishListener callback;
    private List<GestureNode> nodes;
    /**
     * Connected node pairs, kept so the bitmap can be cleared and the fixed lines redrawn without
     * the previous live line.
     */
    private List<Pair<GestureNode, GestureNode>> segments;
    private Paint linePaint = new Paint(Paint.DITHER_FLAG);
    /**
     * Drawing target for every line, sized to the full screen rather than to the view.
     */
    private Bitmap bitmap = Bitmap.createBitmap(DeviceUtil.getScreenWidth(), DeviceUtil.getScreenHeight(), Bitmap.Config.ARGB_8888);
    private Canvas canvas = new Canvas();
    private String expected;

    public GestureDrawView(Context context, List<GestureNode> nodes, String expected, GestureCallback listener) {
        super(context);
        canvas.setBitmap(bitmap);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(10);
        linePaint.setColor(Color.rgb(0x04, 0x73, 0x9d));
        linePaint.setAntiAlias(true);
        this.nodes = nodes;
        this.segments = new ArrayList<Pair<GestureNode, GestureNode>>();
        this.listener = listener;
        this.passwordBuilder = new StringBuilder();
        this.expected = expected;
    }

    public GestureDrawView(Context context, List<GestureNode> nodes, GestureFinishListener callback) {
        super(context);
        canvas.setBitmap(bitmap);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(10);
        linePaint.setColor(Color.rgb(0x04, 0x73, 0x9d));
        linePaint.setAntiAlias(true);
        this.nodes = nodes;
        this.segments = new ArrayList<Pair<GestureNode, GestureNode>>();
        this.passwordBuilder = new StringBuilder();
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                for (GestureNode node : nodes) {// 按下时
                    // A press counts only inside a node, with left and top inclusive and right and
                    // bottom exclusive; a press in the gaps leaves currentNode null.
                    if (node.getLeft() <= lastX && lastX < node.getRight() && node.getTop() <= lastY && lastY < node.getBottom()) {// 查看是否在九宫格某个内部
                        currentNode = node;
                        currentNode.setSelected(true);// 设置选中
                        passwordBuilder.append(currentNode.getIndex());
                        break;
                    }
                }

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Clearing and redrawing first removes the live line drawn on the previous move
                // event.
                redrawSegments();
                GestureNode child = null;
                for (GestureNode node : nodes) {// 移动时
                    if (node.getLeft() <= event.getX() && event.getX() < node.getRight() && node.getTop() <= event.getY() && event.getY() < node.getBottom()) {
                        child = node;// 查看是否在九宫格某个内部
                        break;
                    }
                }

                if (currentNode == null && child == null) {
                    break;
                }

                // A drag that began outside every node starts the path at the first node it
                // enters.
                if (currentNode == null) {
                    currentNode = child;
                    currentNode.setSelected(true);// 设置选中
                    passwordBuilder.append(currentNode.getIndex());

                }

                // Being outside any node, staying on the current one, or crossing an already
                // selected node only draws the live line, so each node enters the path at most
                // once.
                if (child == null || currentNode.equals(child) || child.isSelected()) { // 判断是否移动到另一个未选中的点上
                    canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(), event.getX(), event.getY(), linePaint);// 从当前节点画线到手指位置

                } else {
                    // Entering an unselected node commits the segment, selects the node and makes
                    // it the new start of the line.
                    canvas.drawLine(currentNode.getCenterX(), currentNode.getCenterY(), child.getCenterX(), child.getCenterY(), linePaint);
                    child.setSelected(true);
                    Pair<GestureNode, GestureNode> seg = new Pair<GestureNode, GestureNode>(currentNode, child);
                    segments.add(seg);// 将上一个步骤作为一个边
                    currentNode = child;// 记录最近一个按钮作为绘图开始
                    passwordBuilder.append(currentNode.getIndex());
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (callback != null) {
                    String md5Password = passwordBuilder.toString();
                    // length is the character count of the index string, which equals the node
                    // count while every index is a single digit.
                    callback.onFinished(md5Password.length(), StringUtils.md5(md5Password));

                } else if (listener != null) {
                    String md5Password = StringUtils.md5(passwordBuilder.toString());
                    // expected must be the non-null MD5 form of the password, because the
                    // comparison is made between hashes.
                    if (expected.equals(md5Password)) {
                        listener.onMatched();
                    } else {
                        listener.onMismatched();
                    }
                }

                // A null currentNode and cleared selections make the next press or move begin a
                // fresh path.
                passwordBuilder = new StringBuilder();
                segments.clear();
                currentNode = null;
                redrawSegments();
                for (GestureNode gPoint : nodes) {// 抬起时取消所有选中
                    gPoint.setSelected(false);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                passwordBuilder = new StringBuilder();
                segments.clear();
                currentNode = null;
                redrawSegments();
                for (GestureNode gPoint : nodes) {
                    gPoint.setSelected(false);
                }
                invalidate();
                break;
        }
        // Returning true for every event keeps the rest of the gesture's move and up events coming
        // to this view.
        return true;
    }

    // 将所有的边重新绘制一次
    private void redrawSegments() {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        for (Pair<GestureNode, GestureNode> segment : segments) {
            canvas.drawLine(segment.first.getCenterX(), segment.first.getCenterY(), segment.second.getCenterX(), segment.second.getCenterY(), linePaint);
        }
    }
}
