/*
 * Builds a three-by-three grid of node images sized from the screen width and pairs it with a
 * GestureDrawView that shares the same node list. The constructor creates the nine nodes and the
 * draw view, and setParentView must then be called to add both to a parent, each sized width by
 * width. Node bounds stored in initNodes are recomputed identically in onLayout, so the areas
 * GestureDrawView hit-tests match where the images are placed.
 */
package cn.Velmeria.PhonePlus.custom_view.gesture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.Velmeria.PhonePlus.Activity.DrawableResources;

import java.util.ArrayList;
import java.util.List;

public class GestureLockView extends ViewGroup {

    /**
     * Used as a divisor: each node is inset by one sixth of its cell on every side.
     */
    private int margin = 6; // 设置间隔

    private Context context;// 上下文对象
    private int cellSize;// 格子的大小
    private int[] screenSize; // 记录屏幕分辨率,int[0]是宽,int[1]是高
    private List<GestureNode> nodes;
    private GestureDrawView drawView; // 记录绘制界面

    public GestureLockView(Context context, GestureFinishListener listener) {
        super(context);
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenSize = new int[] { wManager.getDefaultDisplay().getWidth(), wManager.getDefaultDisplay().getHeight() };// 获取屏幕参数
        // A 1080-pixel-wide screen gives 360-pixel cells and a 60-pixel inset.
        cellSize = screenSize[0] / 3;// 初始化格子大小
        nodes = new ArrayList<GestureNode>();
        this.context = context;
        initNodes();
        drawView = new GestureDrawView(context, nodes, listener);// 记录绘图界面
    }

    public GestureLockView(Context context, String password, GestureCallback listener) {
        super(context);
        WindowManager wManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenSize = new int[] { wManager.getDefaultDisplay().getWidth(), wManager.getDefaultDisplay().getHeight() };// 获取屏幕参数
        cellSize = screenSize[0] / 3;// 初始化格子大小
        nodes = new ArrayList<GestureNode>();
        this.context = context;
        initNodes();
        drawView = new GestureDrawView(context, nodes, password, listener);// 记录绘图界面
    }

    // 初始化创建可用于绘图的节点
    private void initNodes() {
        for (int i = 0; i < 9; i++) {
            ImageView child = new ImageView(context);
            child.setBackgroundResource(DrawableResources.gesture_node_normal);
            addView(child);// 加入该节点
            // x is the row and y the column, in row-major order with indices 1 to 9; for i = 4
            // with 360-pixel cells, the center node spans 420 to 660 on both axes.
            int x = i / 3;
            int y = i % 3;
            int left = cellSize * y + cellSize / margin;
            int top = cellSize * x + cellSize / margin;
            int right = cellSize * y + cellSize - cellSize / margin;
            int bottom = cellSize * x + cellSize - cellSize / margin;
            GestureNode point = new GestureNode(left, right, top, bottom, child, i + 1);
            nodes.add(point);
        }
    }

    public void setParentView(ViewGroup parentView) {
        int width = screenSize[0];
        LayoutParams lParam = new LayoutParams(width, width);
        setLayoutParams(lParam);
        drawView.setLayoutParams(lParam);
        // The draw view is added first and this view second, and both get the same square params.
        parentView.addView(drawView);
        parentView.addView(this);
    }

    @Override
    protected void onLayout(boolean change, int l, int t, int r, int b) {
        // This must stay in step with initNodes, which stores the same bounds in each GestureNode
        // for touch testing.
        for (int i = 0; i < getChildCount(); i++) {
            int x = i / 3;
            int y = i % 3;
            View child = this.getChildAt(i);
            int left = cellSize * y + cellSize / margin;
            int top = cellSize * x + cellSize / margin;
            int right = cellSize * y + cellSize - cellSize / margin;
            int bottom = cellSize * x + cellSize - cellSize / margin;
            child.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < this.getChildCount(); i++) {
            // Each child is measured with this view's own specs, and the fixed bounds in onLayout
            // then decide where it sits and how large it is.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
