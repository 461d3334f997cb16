/*
 * Lays out a grid of buttons, one per ChooserItem, inside a table whose row and column counts come
 * from XML attributes read in the constructor. setItems builds the rows and labels each button
 * with an app's label and icon when the item has ApplicationInfo, or else with the item's own
 * label and drawable. Each labelled button gets a ChooserButtonClickListener that holds this view
 * and the item's index. setSelectionListener only stores a listener in a package-visible field.
 */
package com.lorlebex.antivirus.share.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.lorlebex.antivirus.CustomViewAttributes;
import com.lorlebex.antivirus.R;

import java.util.List;

public class CustomChooser extends TableLayout {

    Context context;
    ChooserListener listener;
    SelectionListener selectionListener;
    List<ChooserItem> items;

    private int rows;
    private int columns;
    private int defaultValue = 0;

    public CustomChooser(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                CustomViewAttributes.styleable,
                0, 0);

        try {
            // Indexes 0 and 1 of CustomViewAttributes.styleable are read as the row and column
            // counts. Both fall back to 0, and with either at 0 setItems adds no buttons.
            rows = typedArray.getInt(0, defaultValue);
            columns = typedArray.getInt(1, defaultValue);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws, and the array
            // must not be used after this.
            typedArray.recycle();
        }
    }

    public final void setItems(List<ChooserItem> values) {
        items = values;
        setBackgroundColor(Color.WHITE);
        LayoutParams tableLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT,
                (float) 0.5);
        this.setLayoutParams(tableLayoutParams);
        // A row is added only if its first index columns*i is inside the list. With 3 columns and
        // 7 items, rows start at 0, 3 and 6, and any further configured rows are skipped. Items
        // past rows*columns get no button.
        for(int i = 0; i< rows; i++) {
            if(columns*i<values.size()) {
                TableRow.LayoutParams rowParams = new TableRow.LayoutParams();
                TableRow row = new TableRow(context);
                row.setLayoutParams(rowParams);
                for(int j=0; j< columns; j++) {
                    TableRow.LayoutParams buttonParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT, (float) 1.5);
                    Button button = new Button(context);
                    button.setLayoutParams(buttonParams);
                    button.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.button_custom_chooser_selector));
                    button.setTextSize(14f);
                    button.setTextColor(Color.BLACK);
                    // Cells past the end of the list still get a blank button with no click
                    // listener, which keeps the last row aligned. In the 7-item example the third
                    // row holds one labelled button and two empty ones.
                    if(columns*i+j<values.size()) {
                        // This is the flat index row*columns+column; with 3 columns, row 1 and
                        // column 2 give item 5.
                        final int position = (columns * i + j);
                        if (items.get(position).getApplicationInfo() != null) {
                            button.setText(items.get(position).getApplicationInfo().loadLabel(context.getPackageManager()).toString());
                            Drawable icon = items.get(position).getApplicationInfo().loadIcon(context.getPackageManager());
                            button.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
                        } else {
                            button.setText(items.get(position).getLabel());
                            button.setCompoundDrawablesWithIntrinsicBounds(null, items.get(position).getIconDrawable(), null, null);
                        }
                        button.setOnClickListener(new ChooserButtonClickListener(this, position));
                    }
                    row.addView(button);
                }
                this.addView(row);
            }
        }
    }

    public final void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }
}
