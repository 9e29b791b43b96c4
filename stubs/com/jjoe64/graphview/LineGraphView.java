// Stand-in for GraphView 3.x's line chart: GraphView already draws every series as a line.
package com.jjoe64.graphview;

import android.content.Context;

public class LineGraphView extends GraphView {
    public LineGraphView(Context context, String title) {
        super(context, title);
    }
}
