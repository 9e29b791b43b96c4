package com.zenvatix.debtsnowball;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.LineGraphView;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class ChartSectionFragment extends Fragment {


    public static LinearLayout plot;
    public static LineGraphView graphView;

    public static ChartSectionFragment graphFrag;
    private static NumberFormat nf = NumberFormat.getInstance();

    /**
     * Every construction overwrites graphFrag, and onResume draws through it. onCreateView sets it
     * again, so it draws on the page that shows, also when the pager restored it.
     */
    public ChartSectionFragment(){ graphFrag = this; }

    public void onResume(){
        super.onResume();
        Log.e("BUILD", "ON RESUME");
        // Debts are recomputed before drawing so the chart shows current data.
        DebtCalculation.buildDebt();
        graphFrag.buildChart();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        final View rootView = inflater.inflate(R.layout.main_chart, container, false);
        graphFrag = this;
        // The format is shared and static: two fixed decimals, no grouping. For example, 1234.5
        // becomes "1234.50".
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        nf.setGroupingUsed(false);

        plot = rootView.findViewById(R.id.chart);

        buildChart();

        return rootView;
    }


    public void buildChart(){


        ArrayList<Debt> debts = DebtCalculation.debts;
        ArrayList<ArrayList<Long>> amounts = DebtCalculation.amounts;


        graphView = new LineGraphView(this.getActivity(), "") {
            @Override
            protected String formatLabel(double value, boolean isValueX) {
                if (isValueX) {
                    Calendar c = Calendar.getInstance();
                    // X is a month offset from today. For example, x = 3 on 15 January is labelled
                    // 15 April.
                    c.add(Calendar.MONTH,(int)value);
                    DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
                    return df.format(c.getTime());
                } else {
                    return Settings.CurrencySymbol + nf.format(value);
                }
            }
        };

        double maxBalance = 0;

        for(int i = 0; i < debts.size(); i ++){

            GraphView.GraphViewData[] graphData = new GraphView.GraphViewData[amounts.get(i).size()];
            for(int j = 0; j < amounts.get(i).size(); j++){
                // Amounts are in cents, and amounts.get(i) lines up with debts.get(i). For
                // example, 12345 is plotted as 123.45.
                graphData[j] = new GraphView.GraphViewData(j, amounts.get(i).get(j)/100.0f);
                if(amounts.get(i).get(j)/100.0f > maxBalance) maxBalance = amounts.get(i).get(j)/100.0f;
            }

            Random rand = new Random();
            // A new random colour is picked on every build: red 0 to 254, green and blue 0 to 127.
            GraphView.GraphViewStyle graphStyle = new GraphView.GraphViewStyle(Color.rgb(rand.nextInt(255),rand.nextInt(128),rand.nextInt(128)),2);
            GraphView.GraphViewSeries graphSeries = new GraphView.GraphViewSeries(debts.get(i).Creditor, graphStyle, graphData);

            graphView.addSeries(graphSeries);
        }

        graphView.setViewPort(0,DebtCalculation.MonthsToDebtFree);
        graphView.setScrollable(true);
        graphView.setLegendAlign(GraphView.LegendAlign.TOP);
        graphView.setScalable(true);
        graphView.setShowLegend(true);
        // The Y axis runs from 0 to the largest balance across all debts.
        graphView.setManualYAxisBounds(maxBalance, 0.0);

        // plot is null until onCreateView runs. The graph is still built but not attached.
        if(plot != null) {
            plot.removeAllViews();
            plot.addView(graphView);
        }
    }


}
