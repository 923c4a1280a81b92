// Stand-in for BSImagePicker (multi-select, as the app builds it): a dialog listing the gallery's image files; Done (or select) hands the chosen Uris to the host.
package com.asksira.bsimagepicker;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a plain dialog listing gallery files with checkboxes and always lets several be picked,
 * unlike the library, which shows a bottom-sheet grid and returns a single image unless
 * multi-select is turned on.
 */
public class BSImagePicker extends DialogFragment {
    private final List<Uri> images = new ArrayList<>();
    private ListView list;
    private TextView count;

    public interface OnSingleImageSelectedListener {
        void onSingleImageSelected(Uri uri, String tag);
    }

    public interface OnMultiImageSelectedListener {
        void onMultiImageSelected(List<Uri> uriList, String tag);
    }

    public interface ImageLoaderDelegate {
        void loadImage(Uri imageUri, ImageView ivImage);
    }

    public interface OnSelectImageCancelledListener {
        void onCancelled(boolean isMultiSelecting, String tag);
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        /**
         * The authority is ignored here, while the library uses it with a FileProvider for photos
         * taken with the camera.
         */
        public Builder(String providerAuthority) {
        }

        /**
         * Does nothing in this stub, which is always multi-select, whereas the library's builder
         * only switches to multi-select when this is called.
         */
        public Builder isMultiSelect() {
            return this;
        }

        public Builder setMultiSelectBarBgColor(int colorRes) {
            args.putInt("barBg", colorRes);
            return this;
        }

        public Builder setMultiSelectTextColor(int colorRes) {
            args.putInt("text", colorRes);
            return this;
        }

        public Builder setMultiSelectDoneTextColor(int colorRes) {
            args.putInt("doneText", colorRes);
            return this;
        }

        /**
         * The colour is ignored here, whereas the library applies it when the selection goes over
         * its limit.
         */
        public Builder setOverSelectTextColor(int colorRes) {
            return this;
        }

        public BSImagePicker build() {
            BSImagePicker picker = new BSImagePicker();
            picker.setArguments(args);
            return picker;
        }
    }

    private int color(String key) {
        int res = requireArguments().getInt(key);
        return res == 0 ? Color.BLACK : ContextCompat.getColor(requireContext(), res);
    }

    private Object host() {
        return getParentFragment() != null ? getParentFragment() : getActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context ctx = requireContext();
        images.clear();
        try (Cursor c = ctx.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media._ID + " DESC")) {
            while (c != null && c.moveToNext()) {
                File f = c.getString(0) == null ? null : new File(c.getString(0));
                if (f != null && f.isFile()) images.add(Uri.fromFile(f));
            }
        }
        list = new ListView(ctx);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<Uri>(ctx, 0, images) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                LinearLayout row = new LinearLayout(ctx);
                ImageView thumb = new ImageView(ctx);
                row.addView(thumb, new LinearLayout.LayoutParams(160, 160));
                CheckBox box = new CheckBox(ctx);
                box.setText(images.get(position).getLastPathSegment());
                box.setChecked(list.isItemChecked(position));
                box.setClickable(false);
                box.setFocusable(false);
                row.addView(box);
                if (host() instanceof ImageLoaderDelegate) ((ImageLoaderDelegate) host()).loadImage(images.get(position), thumb);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
            count.setText(checked().size() + " selected");
        });
        LinearLayout bar = new LinearLayout(ctx);
        bar.setBackgroundColor(color("barBg"));
        count = new TextView(ctx);
        count.setTextColor(color("text"));
        count.setText("0 selected");
        bar.addView(count, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(ctx);
        done.setText("Done");
        done.setTextColor(color("doneText"));
        done.setOnClickListener(v -> { if (!checked().isEmpty()) select(checked()); });
        bar.addView(done);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(bar);
        return root;
    }

    private List<Uri> checked() {
        List<Uri> out = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) if (list.isItemChecked(i)) out.add(images.get(i));
        return out;
    }

    /** Delivers a selection to the host (also the test hook). */
    public void select(List<Uri> uris) {
        Object host = host();
        String tag = getTag();
        dismiss();
        if (host instanceof OnMultiImageSelectedListener) ((OnMultiImageSelectedListener) host).onMultiImageSelected(new ArrayList<>(uris), tag);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (host() instanceof OnSelectImageCancelledListener) ((OnSelectImageCancelledListener) host()).onCancelled(true, getTag());
    }
}
