/*
 * Builds each question row for a list, showing segmented radio buttons, a slider or an image grid
 * according to the item's input type. It keeps the shared TrimDetailsMainActivity.answers JSON in
 * step with what is shown and chosen. Each answer is a JSONObject under the question name with
 * questionName, questionDisplayName, value and valueDisplayName, plus unit for sliders and icon
 * for grids. getView presets each control from a saved answer, and for tabs and sliders writes a
 * default when none exists. Change listeners are attached only when Global.editReport is true;
 * otherwise the control is disabled. Grid rows pass the chosen index to GridViewAdapter through
 * Global.mSelectedQuestionGrid.
 */
package com.zenbezo.treeinventry.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;
import com.zenbezo.treeinventry.Global.Global;
import com.zenbezo.treeinventry.Pojo.GridItem;
import com.zenbezo.treeinventry.Pojo.SectionsModel;
import com.zenbezo.treeinventry.R;
import com.zenbezo.treeinventry.TrimDetailsMainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for a list of questions; each row shows one input kind ("tabs", "slider" or "grid")
 * picked by the item's input type, and every answer is written into TrimDetailsMainActivity.answers
 * keyed by question name.
 */
public class CustomAdapter extends ArrayAdapter<SectionsModel> implements View.OnClickListener, Filterable {

    /**
     * The list given to the constructor; ArrayAdapter holds the same list, and getItem in getView
     * reads from it.
     */
    private ArrayList<SectionsModel> dataSet;
    private ArrayList<SectionsModel> mFilteredDataset = null;
    Context mContext;
    /**
     * Both grid fields are set anew for each grid row built in getView, and the grid click
     * listener reads mGridAdapterSpecies at tap time.
     */
    private GridViewAdapter mGridAdapterSpecies;
    private ArrayList<GridItem> mGridData_species;
    ListView listView;
    public static HashMap<Integer, String> myList = new HashMap<Integer, String>();

    public CustomAdapter(ArrayList<SectionsModel> data, Context context) {
        super(context, R.layout.questions_row, data);
        this.dataSet = data;
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds the views of one row; getView makes only the container for the item's input type
     * visible and leaves the others as the layout sets them.
     */
    private static class ViewHolder {
        TextView questionDisplayName;
        RadioGroup radioGroup;
        GridView grid;
        Slider slider;
        TextView selectedSliderText;
        LinearLayout sliderLayout;
        TextView minText;
        TextView maxText;
    }

    /**
     * Inflates a new row on every call and ignores convertView, so the radio buttons and listeners
     * added below never pile up on a reused row. The three input blocks each sit in their own try,
     * so an exception in one, such as a missing JSON key or a bad number, skips the rest of that
     * block only and the row is still returned.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Fonts come from the app's assets: the book face is used for slider texts, the medium
        // face for radio buttons and the heavy face for the question title.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "AvenirLTStd-Book.otf");
        Typeface tf_Medium = Typeface.createFromAsset(mContext.getAssets(), "AvenirLTStd-Medium.otf");
        final Typeface tf_heavy = Typeface.createFromAsset(mContext.getAssets(), "AvenirLTStd-Heavy.otf");


        final ViewHolder viewHolder; // view lookup cache stored in tag
        viewHolder = new ViewHolder();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        convertView = inflater.inflate(R.layout.questions_row, parent, false);

        viewHolder.questionDisplayName = (TextView) convertView.findViewById(R.id.questionDisplayName);
        viewHolder.radioGroup = (RadioGroup) convertView.findViewById(R.id.radioGroup);
        viewHolder.slider = (Slider) convertView.findViewById(R.id.slider);
        viewHolder.sliderLayout = (LinearLayout) convertView.findViewById(R.id.sliderLayout);
        viewHolder.minText = (TextView) convertView.findViewById(R.id.minText);
        viewHolder.maxText = (TextView) convertView.findViewById(R.id.maxText);
        viewHolder.selectedSliderText = (TextView) convertView.findViewById(R.id.selectedSliderText);
        viewHolder.grid = (GridView) convertView.findViewById(R.id.grid);


        convertView.setTag(viewHolder);
        final SectionsModel inspectionMetaData = getItem(position);
        viewHolder.questionDisplayName.setText(inspectionMetaData.getQuestionDisplayName());
        viewHolder.questionDisplayName.setTypeface(tf_heavy);

        try {
            // The match ignores case, so "Tabs" also selects this block; a null input type throws
            // here and the catch skips the block.
            if (inspectionMetaData.getInputType().equalsIgnoreCase("tabs")) {
                viewHolder.radioGroup.setVisibility(View.VISIBLE);
                // Each fieldValues entry must have displayName and value; a missing key throws
                // JSONException, which ends the loop with only the buttons added so far.
                for (int i = 0; i < inspectionMetaData.getFieldValues().length(); i++) {
                    final RadioButton radioButton = new RadioButton(mContext);
                    radioButton.setText(inspectionMetaData.getFieldValues().getJSONObject(i).getString("displayName"));
                    radioButton.setTag(inspectionMetaData.getFieldValues().getJSONObject(i).getString("value"));
                    // Maps display name to stored value in a global map; labels that repeat across
                    // questions overwrite each other's values there, so each button keeps its own
                    // value in its tag.
                    Global.nameUnSelectedImage.put(inspectionMetaData.getFieldValues().getJSONObject(i).getString("displayName"), inspectionMetaData.getFieldValues().getJSONObject(i).getString("value"));
                    radioButton.setGravity(Gravity.CENTER);
                    radioButton.setTextSize(16);
                    radioButton.setPadding(50, 20, 50, 20);
                    radioButton.setTypeface(tf_Medium);
                    // Ids equal the option index, so they are unique only within this row's group;
                    // onCheckedChanged relies on that to find the button.
                    radioButton.setId(i);
                    // On API 23 and up, the radio circle is replaced with a color resource, so
                    // only the segmented background marks the choice.
                    if (Build.VERSION.SDK_INT >= 23) {
                        radioButton.setButtonDrawable(R.color.transparent);
                    }
                    // Shape follows the index: 0 gets the left segment, 2 the right, and every
                    // other index the center. With three options they read left, center, right,
                    // and a fourth option would get a center shape.
                    if (i == 0) {
                        radioButton.setBackgroundResource(R.drawable.btn_segmented_left_green);
                    } else if (i == 2) {
                        radioButton.setTextColor(Color.BLACK);
                        radioButton.setBackgroundResource(R.drawable.btn_segmented_right_green);
                    } else {
                        radioButton.setTextColor(Color.BLACK);
                        radioButton.setBackgroundResource(R.drawable.btn_segmented_center_green);
                    }


                    // A saved answer checks the button whose tag equals the saved value, ignoring
                    // case; if no tag matches, no button is checked.
                    if (TrimDetailsMainActivity.answers.has(inspectionMetaData.getQuestionName())) {
                        String savedValue = TrimDetailsMainActivity.answers.getJSONObject(inspectionMetaData.getQuestionName()).getString("value");

                        if (((String) radioButton.getTag()).equalsIgnoreCase(savedValue)) {
                            radioButton.setChecked(true);
                        }
                    } else {
                        // With no saved answer, the first option is checked and also written to
                        // answers as the default. As a result, showing a row alone records an
                        // answer.
                        if (i == 0) {
                            radioButton.setChecked(true);
                            radioButton.setBackgroundResource(R.drawable.btn_segmented_left_green);
                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("questionName", inspectionMetaData.getQuestionName());
                                jsonObject.put("questionDisplayName", inspectionMetaData.getQuestionDisplayName());
                                jsonObject.put("value", radioButton.getTag());
                                jsonObject.put("valueDisplayName", radioButton.getText().toString());
                                TrimDetailsMainActivity.answers.put(inspectionMetaData.getQuestionName(), jsonObject);
                            } catch (JSONException e) {
                            }

                        } else if (i == 2) {
                            radioButton.setTextColor(Color.BLACK);
                            radioButton.setBackgroundResource(R.drawable.btn_segmented_right_green);
                        } else {
                            radioButton.setTextColor(Color.BLACK);
                            radioButton.setBackgroundResource(R.drawable.btn_segmented_center_green);
                        }
                    }
                    RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);

                    // Focusable children in a ListView row stop the row from getting item clicks,
                    // so focus is turned off on each button.
                    radioButton.setFocusable(false);
                    radioButton.setFocusableInTouchMode(false);
                    // Buttons are enabled only while a report is being edited.
                    if (Global.editReport) {
                        radioButton.setEnabled(true);
                    } else {
                        radioButton.setEnabled(false);
                    }
                    viewHolder.radioGroup.addView(radioButton, layoutParams);
                }
                if (Global.editReport) {

                    // The listener is set after every button has been added and preset, so
                    // checking the saved or default button above does not fire it.
                    viewHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int id) {
                            // id is the index given by setId, looked up only inside this group.
                            RadioButton radioButton = (RadioButton) radioGroup.findViewById(id);
                            boolean isChecked = radioButton.isChecked();

                            try {

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("questionName", inspectionMetaData.getQuestionName());
                                jsonObject.put("questionDisplayName", inspectionMetaData.getQuestionDisplayName());
                                jsonObject.put("value", radioButton.getTag());
                                jsonObject.put("valueDisplayName", radioButton.getText().toString());
                                // Every change replaces the whole answer object stored under the
                                // question name.
                                TrimDetailsMainActivity.answers.put(inspectionMetaData.getQuestionName(), jsonObject);

                            } catch (JSONException e) {
                            }


                        }
                    });


                } else {
                    viewHolder.radioGroup.setEnabled(false);
                }
            }
        } catch (Exception e) {
        }

        try {
            if (inspectionMetaData.getInputType().equalsIgnoreCase("slider")) {
                viewHolder.sliderLayout.setVisibility(View.VISIBLE);

                // The question object must carry minValue, maxValue, interval and unit; a missing
                // key ends the block in the outer catch after the layout is already visible.
                String minValue = inspectionMetaData.getQuestionObj().getString("minValue");
                String maxValue = inspectionMetaData.getQuestionObj().getString("maxValue");
                String interval = inspectionMetaData.getQuestionObj().getString("interval");
                String unit = inspectionMetaData.getQuestionObj().getString("unit");

                viewHolder.minText.setTypeface(tf);
                viewHolder.maxText.setTypeface(tf);

                viewHolder.minText.setText(minValue + " " + unit);
                viewHolder.maxText.setText(maxValue + " " + unit);

                // Parsing happens after the min and max labels are set, so a non-numeric bound
                // still shows its text but leaves the slider unconfigured.
                float minValueF = Float.valueOf(minValue);
                float maxValueF = Float.valueOf(maxValue);
                float intervalF = Float.valueOf(interval);

                // * Min value */
                viewHolder.slider.setValueFrom(minValueF);
                // * Max value */
                viewHolder.slider.setValueTo(maxValueF);
                // * Min step interval */
                viewHolder.slider.setStepSize(intervalF);

                final String finalUnit = unit;
                // A saved answer presets the slider; otherwise the minimum is both shown and
                // written to answers as the default.
                if (TrimDetailsMainActivity.answers.has(inspectionMetaData.getQuestionName())) {
                    String selectedValue = TrimDetailsMainActivity.answers.getJSONObject(inspectionMetaData.getQuestionName()).getString("value");

                    // The saved value is parsed back to a float, and its text is shown as stored;
                    // for example, "12" with unit "m" shows "12 m".
                    viewHolder.slider.setValue(Float.valueOf(selectedValue));
                    viewHolder.selectedSliderText.setText(selectedValue + " " + finalUnit);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("questionName", inspectionMetaData.getQuestionName());
                        jsonObject.put("questionDisplayName", inspectionMetaData.getQuestionDisplayName());
                        // The default keeps minValue as its original string, for example "0.5",
                        // whereas values written by the listener below are whole numbers.
                        jsonObject.put("value", minValue);
                        jsonObject.put("valueDisplayName", (minValue + " " + finalUnit));
                        jsonObject.put("unit", unit);
                        TrimDetailsMainActivity.answers.put(inspectionMetaData.getQuestionName(), jsonObject);
                    } catch (JSONException e) {
                    }

                    viewHolder.slider.setValue(minValueF);
                    viewHolder.selectedSliderText.setText(minValue + " " + finalUnit);
                }
                viewHolder.selectedSliderText.setTypeface(tf);

                if (Global.editReport) {
                    // The listener is added after setValue above, so setting the initial value
                    // does not write an answer.
                    viewHolder.slider.addOnChangeListener(new Slider.OnChangeListener() {
                        @Override
                        public void onValueChange(@NonNull Slider slider1, float value, boolean fromUser) {
                            // The value is cut to an int for both display and storage, so 12.5
                            // becomes "12".
                            viewHolder.selectedSliderText.setText((int) slider1.getValue() + " " + finalUnit);

                            try {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("questionName", inspectionMetaData.getQuestionName());
                                jsonObject.put("questionDisplayName", inspectionMetaData.getQuestionDisplayName());
                                jsonObject.put("value", String.valueOf((int) slider1.getValue()));
                                jsonObject.put("valueDisplayName", (String.valueOf((int) slider1.getValue()) + " " + finalUnit));
                                jsonObject.put("unit", finalUnit);
                                TrimDetailsMainActivity.answers.put(inspectionMetaData.getQuestionName(), jsonObject);
                            } catch (JSONException e) {
                            }
                        }
                    });
                } else {
                    viewHolder.slider.setEnabled(false);
                }

            }
        } catch (Exception e) {
        }


        try {
            if (inspectionMetaData.getInputType().equalsIgnoreCase("grid")) {

                viewHolder.grid.setVisibility(View.VISIBLE);

                // Each grid row gets its own item list and adapter, filled from fieldValues below.
                mGridData_species = new ArrayList<GridItem>();
                mGridAdapterSpecies = new GridViewAdapter(mContext, R.layout.grid_single, mGridData_species);
                viewHolder.grid.setAdapter(mGridAdapterSpecies);


                for (int i = 0; i < inspectionMetaData.getFieldValues().length(); i++) {

                    GridItem item = new GridItem();
                    item.setTitle(inspectionMetaData.getFieldValues().getJSONObject(i).getString("displayName"));
                    item.setName(inspectionMetaData.getFieldValues().getJSONObject(i).getString("value"));
                    // An empty image string leaves that image unset on the item; a missing
                    // imageDeselected or imageSelected key throws and ends the loop.
                    if (!inspectionMetaData.getFieldValues().getJSONObject(i).getString("imageDeselected").isEmpty()) {
                        item.setImageDeselected(inspectionMetaData.getFieldValues().getJSONObject(i).getString("imageDeselected"));
                    }
                    if (!inspectionMetaData.getFieldValues().getJSONObject(i).getString("imageSelected").isEmpty()) {
                        // Global.nameImage maps each option value to its selected image.
                        Global.nameImage.put(inspectionMetaData.getFieldValues().getJSONObject(i).getString("value"), inspectionMetaData.getFieldValues().getJSONObject(i).getString("imageSelected"));
                        item.setImageSelected(inspectionMetaData.getFieldValues().getJSONObject(i).getString("imageSelected"));
                    }
                    item.setInspectionDone(false);
                    mGridData_species.add(item);
                    // In both modes, the index of the option matching the saved answer goes into
                    // Global.mSelectedQuestionGrid, which GridViewAdapter compares with each
                    // position to pick the selected image. One value serves every grid built here,
                    // and each match overwrites it.
                    if (!Global.editReport) {
                        if (TrimDetailsMainActivity.answers.has(inspectionMetaData.getQuestionName())) {
                            if (TrimDetailsMainActivity.answers.getJSONObject(inspectionMetaData.getQuestionName()).getString("value").equalsIgnoreCase(item.getName())) {
                                Global.mSelectedQuestionGrid = i;
                            }
                        }
                    } else {
                        if (TrimDetailsMainActivity.answers.has(inspectionMetaData.getQuestionName())) {
                            if (TrimDetailsMainActivity.answers.getJSONObject(inspectionMetaData.getQuestionName()).getString("value").equalsIgnoreCase(item.getName())) {
                                Global.mSelectedQuestionGrid = i;
                            }
                        }
                    }
                }
                // The list was already passed to the adapter's constructor; this call also
                // notifies the grid to redraw with the filled list.
                mGridAdapterSpecies.setGridData(mGridData_species);
                if (Global.editReport) {
                    viewHolder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            GridItem item = (GridItem) parent.getItemAtPosition(position);

                            Global.mSelectedQuestionGridNoEdit = -20;
                            Global.mSelectedQuestionGrid = position;

                            try {

                                if (TrimDetailsMainActivity.answers.has(inspectionMetaData.getQuestionName())) {
                                    // Tapping the option already saved clears the answer and sets
                                    // the index to -20, which matches no position, so every tile
                                    // shows its deselected image. Tapping any other option
                                    // replaces the answer. For example, with A saved, tapping A
                                    // removes the answer and tapping B saves B.
                                    if (TrimDetailsMainActivity.answers.getJSONObject(inspectionMetaData.getQuestionName()).getString("value").equalsIgnoreCase(item.getName())) {
                                        Global.mSelectedQuestionGrid = -20;
                                        TrimDetailsMainActivity.answers.remove(inspectionMetaData.getQuestionName());
                                    } else {

                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("questionName", inspectionMetaData.getQuestionName());
                                        jsonObject.put("questionDisplayName", inspectionMetaData.getQuestionDisplayName());
                                        jsonObject.put("value", item.getName());
                                        jsonObject.put("valueDisplayName", item.getTitle());
                                        // The icon stored with the answer is the option's
                                        // deselected image.
                                        jsonObject.put("icon", item.getImageDeselected());
                                        TrimDetailsMainActivity.answers.put(inspectionMetaData.getQuestionName(), jsonObject);

                                    }
                                } else {

                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("questionName", inspectionMetaData.getQuestionName());
                                    jsonObject.put("questionDisplayName", inspectionMetaData.getQuestionDisplayName());
                                    jsonObject.put("value", item.getName());
                                    jsonObject.put("valueDisplayName", item.getTitle());
                                    jsonObject.put("icon", item.getImageDeselected());
                                    TrimDetailsMainActivity.answers.put(inspectionMetaData.getQuestionName(), jsonObject);
                                }

                            } catch (JSONException e) {
                            }

                            try {
                                // Refreshing this outer adapter runs getView again for visible
                                // rows, which rereads answers and rebuilds each grid.
                                mGridAdapterSpecies.notifyDataSetChanged();
                                notifyDataSetChanged();
                            } catch (Exception e) {
                            }


                        }
                    });
                } else {
                    viewHolder.grid.setEnabled(false);
                }
            }
        } catch (Exception e) {
        }

        return convertView;
    }

    /**
     * Keeps typed text to a number between two bounds, which may be given in either order.
     */
    public class InputFilterMinMax implements InputFilter {

        private float min;
        private float max;

        /**
         * Integer bounds are stored as floats.
         */
        public InputFilterMinMax(int min, int max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Float.parseFloat throws NumberFormatException for text that is not a number, so both
         * strings must be numeric.
         */
        public InputFilterMinMax(String min, String max) {
            this.min = Float.parseFloat(min);
            this.max = Float.parseFloat(max);
        }


        /**
         * Returning null keeps the edit and returning "" rejects it. For example, with a range of
         * 0–100, typing "5" after "12" gives 125, which is rejected. With a range of 10–99,
         * typing "1" is kept, as the start of a number in range.
         */
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Value the field would hold after replacing dest[dstart, dend) with source
                float input = Float.parseFloat(dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length()));
                // A value from 0 up to the lower bound may still grow into the range as digits
                // are typed.
                if (isInRange(min, max, input) || (input >= 0 && input < Math.min(min, max)))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // Also reached when the new text cannot be parsed, such as "-" or ".". When the whole
            // text is deleted, source is empty too, so returning "" still lets the deletion
            // through.
            return "";
        }

        private boolean isInRange(float a, float b, float c) {
            // Bounds may come in either order: with a=100, b=0 and c=50, b is not greater than a,
            // so the check becomes 50 >= 0 and 50 <= 100, which is true.
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }

}
