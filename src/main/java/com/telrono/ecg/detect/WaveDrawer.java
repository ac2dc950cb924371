/*
 * Draws a scrolling pulse trace on a SurfaceHolder and records its timing. Each drawSweep call
 * either draws two idle frames or animates one pulse appearing from the left edge over frameTotal
 * frames. Every frame goes through drawWave, which moves each stored pulse 4 px right and drops a
 * pulse that has left the view. drawHistory draws the partly revealed pulse, using the y values
 * that initSegments precomputes for where it meets x = 0. The counters build up across calls until
 * buildData turns them into a HeartStats, and clearWave resets the trace.
 */
package com.telrono.ecg.detect;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import com.telrono.ecg.model.HeartStats;

import java.util.ArrayList;

/**
 *
 * 画图工具， 向前画图 || 向后擦除
 * 
 */

public class WaveDrawer {

    /**
     * Created on the first buildData call and reused afterwards, so every call overwrites and
     * returns the same object.
     */
    private HeartStats data; // 报告数据
    /**
     * Set only when the oldest point has passed width; that point is removed later in the same
     * loop pass and the flag is cleared.
     */
    private boolean dropHead = false; // 丢失头点的标记
    private float width; // view宽度
    private float baseline; // 基线(画布 y / 2)
    /**
     * With baseline b, topLine = b/4, bottomLine = 4b/3 and quarterLine = 3b/4. For a 400 px tall
     * view these are 50, about 266.7 and 150, around a baseline of 200.
     */
    private float topLine;
    private float bottomLine;
    private float quarterLine;
    /**
     * Gaps between those lines, truncated to int: shiftA = baseline − topLine, shiftB = bottomLine
     * − topLine, shiftC = bottomLine − quarterLine, shiftD = baseline − quarterLine. For a 400 px
     * view these are 150, 216, 116 and 50.
     */
    private int shiftA;
    private int shiftB;
    private int shiftC;
    private int shiftD;
    private int sweepPos = 0; // 扫描的位置
    /**
     * Float x coordinates where pulses start. Index 0 is the oldest and rightmost point, and the
     * last index is the newest, added at 0 after each sweep.
     */
    private ArrayList points;
    /**
     * Integer sweepTicks values, one for each gap between two consecutive sweeps, appended when
     * the later sweep starts.
     */
    private ArrayList sweepLengths; // 扫描线长度
    private int pixelWidth; // 脉冲宽度
    private int stepWidth;
    private ArrayList firstSegment;
    private ArrayList secondSegment;
    private ArrayList thirdSegment;
    private ArrayList fourthSegment;
    /**
     * Running totals of the segment sizes. drawHistory uses them to turn the frame index into an
     * index inside secondSegment, thirdSegment or fourthSegment.
     */
    private int firstCount;
    private int secondCount;
    private int thirdCount;
    private int bgColor;
    private int frameTotal = 0; // 每次扫描的帧数 (pixelWidth / 4)
    /**
     * Reset by every sweep, but not by clearWave.
     */
    private int idleTicks = 0; // 空白画线的时间
    private boolean hasSweep = false; // 判断是否有扫描线
    private int sweepTicks = 0; // 扫描后空白画线的时间（从0开始）

    public WaveDrawer(float width, float height, int pixelWidth, int bgColor) {
        this.width = width;
        this.pixelWidth = pixelWidth;
        this.bgColor = bgColor;
        // 脉冲宽度不是4的倍数时加2
        if (pixelWidth % 4 != 0) {
            pixelWidth += 2;
        }
        stepWidth = pixelWidth / 4;
        baseline = height / 2f;
        topLine = baseline - baseline / 4f * 3;
        bottomLine = baseline + baseline / 3f;
        quarterLine = baseline - baseline / 4f;
        shiftA = (int) (baseline / 4f * 3);
        shiftB = (int) (baseline / 4f * 3 + baseline / 3f);
        shiftC = (int) (baseline / 3f + baseline / 4f);
        shiftD = (int) (baseline / 4f);
        frameTotal = pixelWidth / 4;
        initSegments();
        points = new ArrayList();
        sweepLengths = new ArrayList();
    }

    /**
     * 把四个片段都分好，在画线的时候直接取值就好了。使用的是基线，然后加、减
     */
    private void initSegments() {
        firstSegment = new ArrayList();
        secondSegment = new ArrayList();
        thirdSegment = new ArrayList();
        fourthSegment = new ArrayList();
        // Frame i reveals len = 4i px of the pulse. Each list holds, for the frames whose len
        // falls in its quarter, the y where the partial pulse crosses x = 0. With stepWidth 25,
        // len runs 4..100 and the lists get 6, 6, 6 and 7 entries.
        for (int i = 1; i <= frameTotal; i++) {
            int len = i * 4;
            if (len >= 0 && len <= stepWidth) {
                // 第一段的 y 从 baseline 往 topLine 减
                float y = baseline - shiftA * len / stepWidth;
                firstSegment.add(y);
            }
            else if (len > stepWidth && len <= stepWidth * 2) {
                // 第二段的 y 在扫描时从最小值 topLine 往 bottomLine 画， 所以需要加
                float y = topLine + shiftB * (len - stepWidth) / stepWidth;
                secondSegment.add(y);
            }
            else if (len > stepWidth * 2 && len <= stepWidth * 3) {
                // 第三段起始 y 在最大值bottomLine，所以需要用减
                float y = bottomLine - shiftC * (len - stepWidth * 2) / stepWidth;
                thirdSegment.add(y);
            }
            else {
                // 四段的 y 在扫描时是从最小值 quarterLine 往 baseline 画， 所以需要加
                float y = quarterLine + shiftD * (len - stepWidth * 3) / stepWidth;
                fourthSegment.add(y);
            }
        }
        // With the 6/6/6/7 split these totals become 6, 12 and 18.
        firstCount = firstSegment.size();
        secondCount = firstCount + secondSegment.size();
        thirdCount = secondCount + thirdSegment.size();
    }

    /**
     * 画扫描线， sweepPos 每帧加1（4个像素）
     * 
     * @param mode 0 空白画线， 其他值 扫描
     */
    public void drawSweep(final SurfaceHolder surfaceHolder, final Paint paint, int mode) {
        // Each idle call draws exactly two frames and adds 4 to idleTicks, and also to sweepTicks
        // once any sweep has happened. drawWave moves every pulse 8 px over the call.
        if (mode == 0) {
            // 空白画线， 连续画两次，中间停顿35ms
            for (int i = 2; i > 0; i--) {
                final Canvas canvas = surfaceHolder.lockCanvas();
                canvas.drawColor(bgColor);
                // The 2 px stub covers x 0..2, because the idle paths in drawWave start their
                // baseline at x = 2.
                canvas.drawLine(0, baseline, 2, baseline, paint);
                idleTicks += 2;
                if (hasSweep) {
                    sweepTicks += 2;// 之前如果有扫描，则记录总空白画线时间
                }
                drawWave(canvas, paint);
                surfaceHolder.unlockCanvasAndPost(canvas);
                if (i > 1) {
                    try {
                        Thread.sleep(35);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return;
        }
        /*
         * 当进行扫描时，已经不是空白画线了。这时重置空白画线的持续时间(idleTicks)
         */
        idleTicks = 0;
        if (hasSweep) {
            // 如果有进行过扫描了, 把前一个扫描线的长度记录在sweepLengths，然后重置sweepTicks，再进行画新的sweep
            sweepLengths.add(sweepTicks);
            sweepTicks = 0;
        }
        else {
            // 只有第一次画sweep时为true
            hasSweep = true;
        }
        // sweepPos runs from 1 to frameTotal, moving the sweep front 4 px per frame. With 25
        // frames and 30 ms pauses between them, the calling thread is blocked for about 720 ms.
        for (int i = frameTotal; i > 0; i--) {
            final Canvas canvas = surfaceHolder.lockCanvas();
            canvas.drawColor(bgColor);
            sweepPos++;
            drawWave(canvas, paint);
            surfaceHolder.unlockCanvasAndPost(canvas);
            if (i > 1) {
                try {
                    Thread.sleep(30);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // 每进行一个扫描线后，添加一个起点0
        points.add(0f);
        // Setting sweepPos back to 0 switches drawWave to its idle paths.
        sweepPos = 0;
    }

    /**
     * 生成报告的数据
     */
    public HeartStats buildData() {
        if (data == null) {
            data = new HeartStats();
        }
        // idleTicks counts 2 per idle frame since the last sweep, and here it is doubled again.
        // For example, 10 idle calls give idleTicks 40 and a start length of 80.
        data.setStartLineLength(idleTicks * 2);
        data.setLen(stepWidth);
        // This counts the pulses still on screen, because drawWave removes those that pass width.
        data.setPoints(points.size());
        // 把扫描线长度保存为时间长度
        ArrayList timeSweepLens = new ArrayList();
        // The list is read backwards, so the newest gap comes first; each value is doubled in the
        // same way as startLineLength.
        for (int i = sweepLengths.size() - 1; i >= 0; i--) {
            timeSweepLens.add((Integer) sweepLengths.get(i) * 2);
        }
        data.setPointLens(timeSweepLens);
        return data;
    }

    public void clearWave(final SurfaceHolder surfaceHolder, final Paint paint) {
        // Clears the sweep history but keeps idleTicks and the cached HeartStats, then draws a
        // flat baseline across the full width.
        sweepPos = 0;
        points.clear();
        sweepLengths.clear();
        hasSweep = false;
        sweepTicks = 0;
        final Canvas canvas = surfaceHolder.lockCanvas();
        canvas.drawColor(bgColor);
        canvas.drawLine(0, baseline, width, baseline, paint);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * 画脉冲，从startX开始
     * 
     * @param startX 脉冲起始 x坐标
     */
    private void drawPulse(Canvas canvas, Paint paint, float startX) {

        // The pulse goes from baseline up to quarterLine, down to bottomLine, up to topLine and
        // back to baseline. Each leg spans stepWidth, so the pulse covers 4 * stepWidth px from
        // startX.
        canvas.drawLine(startX, baseline, startX + stepWidth, quarterLine, paint);

        canvas.drawLine(startX + stepWidth, quarterLine, startX + stepWidth * 2, bottomLine, paint);

        canvas.drawLine(startX + stepWidth * 2, bottomLine, startX + stepWidth * 3, topLine, paint);

        canvas.drawLine(startX + stepWidth * 3, topLine, startX + stepWidth * 4, baseline, paint);
    }

    /**
     * 画所有脉冲和基线，点集合的规则： 1 开始画线时，添加到点的集合; 2 结束画线时，丢掉点的集合的第一个点。
     */
    private void drawWave(Canvas canvas, Paint paint) {

        final int count = points.size();
        if (count > 1) {
            // 找点之间的基线，画基线 i 从i == count-1 开始往前画，i 的值逐一减1
            for (int i = count - 1; i >= 0; i--) {
                float point = (Float) points.get(i);
                if (i == count - 1) {
                    // During a sweep, the newest pulse follows the partial one from drawHistory
                    // and a baseline from the sweep front at sweepPos * 4. Both advance 4 px per
                    // frame, so the gap between them stays fixed.
                    if (sweepPos > 0) {
                        // 如果扫描过， 先擦除扫描线
                        drawHistory(canvas, paint);
                        // An exact float test; it holds only on the first frame after the point is
                        // added as 0f.
                        if (point == 0) {
                            drawPulse(canvas, paint, point);
                        }
                        else {
                            canvas.drawLine(sweepPos * 4, baseline, point, baseline, paint);
                            drawPulse(canvas, paint, point);
                        }
                    }
                    else {
                        if (point == 0) {
                            drawPulse(canvas, paint, point);
                        }
                        else {
                            canvas.drawLine(2, baseline, point, baseline, paint);
                            drawPulse(canvas, paint, point);
                        }
                    }

                }
                else if (i == 0) {
                    // 最尾部除了画脉冲和开始部分， 还要画到边缘另一条基线, x坐标小于width,就画
                    if (point < width) {
                        // start is where the newer pulse ends as drawn this frame. That point was
                        // already raised by 4, and the − 4 undoes this. For example, a pulse drawn
                        // at 40 is stored as 44, and with pixelWidth 100 start is 140.
                        float start = ((Float) points.get(i + 1)) + pixelWidth - 4;
                        float end = point - 2;
                        if (sweepPos > 0) {
                            canvas.drawLine(start, baseline, point, baseline, paint);
                            drawPulse(canvas, paint, point);
                            // Only the oldest pulse carries the baseline on to the right edge.
                            canvas.drawLine(point + pixelWidth, baseline, width, baseline, paint);
                        }
                        else {
                            canvas.drawLine(start, baseline, end, baseline, paint);

                            drawPulse(canvas, paint, end);
                            canvas.drawLine(end + pixelWidth, baseline, width, baseline, paint);
                        }

                    }
                    else {
                        // A pulse that starts past width is not drawn. Index 0 is the last index
                        // visited, so removing it later in this pass skips no point.
                        dropHead = true;
                    }
                }
                else if (i > 0 && i < count - 1) {
                    float start = ((Float) points.get(i + 1)) + pixelWidth - 4;
                    float end = point - 2;
                    if (sweepPos > 0) {
                        canvas.drawLine(start, baseline, point, baseline, paint);
                        drawPulse(canvas, paint, point);
                    }
                    else {
                        canvas.drawLine(start, baseline, end, baseline, paint);

                        drawPulse(canvas, paint, end);
                    }

                }
                // x坐标值每帧正向移动4个像素，超出宽度的点会被删掉
                if (sweepPos > 0) {
                    points.set(i, point + 4);
                }
                else {
                    // 清除扫描时，每帧正向移动4个像素
                    points.set(i, point + 4);
                }
                if (dropHead) {
                    points.remove(0);
                    dropHead = false;
                }
            }
        }
        else if (count == 1) {
            // 只有一个点时画基线
            float point = (Float) points.get(0);
            // A single pulse is both newest and oldest, so it gets both the leading baseline and
            // the baseline to width.
            if (sweepPos > 0) {
                // 如果扫描过， 先擦除扫描线
                drawHistory(canvas, paint);
                if (point < width) {
                    canvas.drawLine(sweepPos * 4, baseline, point, baseline, paint);
                    drawPulse(canvas, paint, point);
                    canvas.drawLine(point + pixelWidth, baseline, width, baseline, paint);
                }
                else {
                    dropHead = true;
                }
                // x坐标值每帧正向移动4个像素，超出宽度的点会被删掉
                points.set(0, point + 4);
                if (dropHead) {
                    points.remove(0);
                    dropHead = false;
                }
            }
            else {
                // 清除扫描时，每帧正向移动4个像素
                if (point < width) {
                    canvas.drawLine(2, baseline, point, baseline, paint);
                    drawPulse(canvas, paint, point);
                    canvas.drawLine(point + pixelWidth, baseline, width, baseline, paint);
                }
                else {
                    dropHead = true;
                }
                points.set(0, point + 4);
                if (dropHead) {
                    points.remove(0);
                    dropHead = false;
                }
            }
        }
        else {
            // With no pulses, only the flat line is drawn, plus the partial pulse during a sweep.
            if (sweepPos > 0) {
                drawHistory(canvas, paint);
                canvas.drawLine(sweepPos * 4, baseline, width, baseline, paint);
            }
            else {
                canvas.drawLine(2, baseline, width, baseline, paint);
            }
        }
    }

    /**
     * 抹去扫描线：按当前扫描位置，从各片段中取出对应的点画线
     */
    private void drawHistory(Canvas canvas, Paint paint) {
        // Indexes into each segment list for this frame. first is sweepPos − 1, and the later ones
        // subtract the running totals. For example, sweepPos 7 with stepWidth 25 gives sx 28 and
        // second = 0, so secondSegment[0], the y for len 28, is used.
        final int first = sweepPos - 1;
        final int second = first - firstCount;
        final int third = first - secondCount;

        // Read from x = 0 to the sweep front, this is the drawPulse shape starting at sx − 4 *
        // stepWidth. The vertices already left of x = 0 are replaced by one line that ends at the
        // precomputed crossing y.
        for (int i = 0; i < sweepPos; i++) {
            int sx = sweepPos * 4;
            if (sx >= 0 && sx <= stepWidth) {
                canvas.drawLine(sx, baseline, 0, (Float) firstSegment.get(first), paint);
            }
            else if (sx > stepWidth && sx <= stepWidth * 2) {
                canvas.drawLine(sx, baseline, sx - stepWidth, topLine, paint);
                canvas.drawLine(sx - stepWidth, topLine, 0, (Float) secondSegment.get(second),
                        paint);
            }
            else if (sx > stepWidth * 2 && sx <= stepWidth * 3) {
                canvas.drawLine(sx, baseline, sx - stepWidth, topLine, paint);
                canvas.drawLine(sx - stepWidth, topLine, sx - stepWidth * 2, bottomLine, paint);
                canvas.drawLine(sx - stepWidth * 2, bottomLine, 0, (Float) thirdSegment.get(third),
                        paint);
            }
            else {
                canvas.drawLine(sx, baseline, sx - stepWidth, topLine, paint);
                canvas.drawLine(sx - stepWidth, topLine, sx - stepWidth * 2, bottomLine, paint);
                canvas.drawLine(sx - stepWidth * 2, bottomLine, sx - stepWidth * 3, quarterLine,
                        paint);

                canvas.drawLine(sx - stepWidth * 3, quarterLine, 0, (Float) fourthSegment.get(first
                        - thirdCount), paint);
            }
        }
    }
}
