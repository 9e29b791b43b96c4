// Stand-in for the GraphView 3.x chart library, whose API no registry here serves (only 4.x, with
// other members under the same names). It has the members that the app calls and really draws:
// each series as a line in its style's colour and thickness over the viewport, the axis labels
// that formatLabel gives, and the legend when shown. It stands in for a renderer: touch scrolling
// and zooming are left out, so setScrollable and setScalable change nothing.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphView extends View {

    public static class GraphViewData {
        final double valueX;
        final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }
    }

    public static class GraphViewStyle {
        final int color;
        final int thickness;

        public GraphViewStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }
    }

    public static class GraphViewSeries {
        final String description;
        final GraphViewStyle style;
        final GraphViewData[] values;

        public GraphViewSeries(String description, GraphViewStyle style, GraphViewData[] values) {
            this.description = description;
            this.style = style;
            this.values = values;
        }
    }

    public enum LegendAlign { TOP, MIDDLE, BOTTOM }

    private static final int LABELS = 4;
    private final List<GraphViewSeries> series = new ArrayList<GraphViewSeries>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private double viewportStart;
    private double viewportSize;
    private boolean manualYAxis;
    private double manualMaxY;
    private double manualMinY;
    private boolean showLegend;
    private LegendAlign legendAlign = LegendAlign.MIDDLE;

    /**
     * The title is ignored in this stub and never drawn, unlike GraphView 3.x, which shows it
     * above the chart.
     */
    public GraphView(Context context, String title) {
        super(context);
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    public void setViewPort(double start, double size) {
        viewportStart = start;
        viewportSize = size;
        invalidate();
    }

    public void setScrollable(boolean scrollable) {
    }

    public void setScalable(boolean scalable) {
    }

    public void setLegendAlign(LegendAlign legendAlign) {
        this.legendAlign = legendAlign;
        invalidate();
    }

    public void setShowLegend(boolean showLegend) {
        this.showLegend = showLegend;
        invalidate();
    }

    public void setManualYAxisBounds(double max, double min) {
        manualYAxis = true;
        manualMaxY = max;
        manualMinY = min;
        invalidate();
    }

    protected String formatLabel(double value, boolean isValueX) {
        return String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float text = 12 * density;
        paint.setTextSize(text);

        double minX = viewportStart, maxX = viewportStart + viewportSize;
        double minY = manualMinY, maxY = manualMaxY;
        if (!manualYAxis) {
            minY = Double.MAX_VALUE;
            maxY = -Double.MAX_VALUE;
            for (GraphViewSeries s : series) {
                for (GraphViewData d : s.values) {
                    minY = Math.min(minY, d.valueY);
                    maxY = Math.max(maxY, d.valueY);
                }
            }
        }
        if (maxX <= minX) maxX = minX + 1;
        if (!(maxY > minY)) maxY = minY + 1;

        float left = paint.measureText(formatLabel(maxY, false)) + 4 * density;
        float top = text, right = getWidth() - text, bottom = getHeight() - 2 * text;
        float width = right - left, height = bottom - top;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i <= LABELS; i++) {
            double y = minY + (maxY - minY) * i / LABELS;
            canvas.drawText(formatLabel(y, false), 0, bottom - height * i / LABELS + text / 3, paint);
        }
        // As many X labels as fit side by side.
        int xLabels = (int) Math.max(1, Math.min(LABELS, width / (paint.measureText(formatLabel(maxX, true)) * 1.5f)));
        for (int i = 0; i <= xLabels; i++) {
            String label = formatLabel(minX + (maxX - minX) * i / xLabels, true);
            float at = left + width * i / xLabels - paint.measureText(label) / 2;
            canvas.drawText(label, Math.max(0, Math.min(at, getWidth() - paint.measureText(label))), getHeight() - text / 2, paint);
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        paint.setStyle(Paint.Style.STROKE);
        for (GraphViewSeries s : series) {
            paint.setColor(s.style.color);
            paint.setStrokeWidth(s.style.thickness * density);
            for (int i = 1; i < s.values.length; i++) {
                GraphViewData a = s.values[i - 1], b = s.values[i];
                canvas.drawLine(left + (float) ((a.valueX - minX) / (maxX - minX)) * width,
                        bottom - (float) ((a.valueY - minY) / (maxY - minY)) * height,
                        left + (float) ((b.valueX - minX) / (maxX - minX)) * width,
                        bottom - (float) ((b.valueY - minY) / (maxY - minY)) * height, paint);
            }
        }
        canvas.restore();

        if (showLegend && !series.isEmpty()) {
            float legendWidth = 0;
            for (GraphViewSeries s : series) {
                legendWidth = Math.max(legendWidth, paint.measureText(s.description));
            }
            legendWidth += 2 * text;
            float legendHeight = series.size() * text * 1.5f;
            float x = right - legendWidth;
            float y = legendAlign == LegendAlign.TOP ? top
                    : legendAlign == LegendAlign.MIDDLE ? top + (height - legendHeight) / 2 : bottom - legendHeight;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.argb(180, 255, 255, 255));
            canvas.drawRect(x, y, right, y + legendHeight, paint);
            for (int i = 0; i < series.size(); i++) {
                float row = y + text * 1.5f * i + text * 0.25f;
                paint.setColor(series.get(i).style.color);
                canvas.drawRect(x + text / 4, row, x + text, row + text * 0.75f, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(series.get(i).description, x + text * 1.5f, row + text * 0.75f, paint);
            }
        }
    }
}
