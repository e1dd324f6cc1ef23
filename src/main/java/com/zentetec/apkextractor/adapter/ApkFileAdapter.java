/*
 * RecyclerView adapter that lists extracted APK files. Each row shows the key of one KeyValue as a
 * file name, plus its extension. onBindViewHolder stores the row's position as the tag of the item
 * view. Each holder gets its own options spinner, whose listener reads that tag to know which file
 * the user picked an option for. Tapping a row opens that spinner.
 */
package com.zentetec.apkextractor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zentetec.apkextractor.R;
import com.zentetec.apkextractor.util.FileUtils;
import com.zentetec.apkextractor.model.KeyValue;
import com.zentetec.apkextractor.view.ApkExtractorSpinner;

import java.util.ArrayList;

public class ApkFileAdapter extends RecyclerView.Adapter<ApkFileAdapter.ViewHolder> {

    /**
     * The caller's list is held by reference, so callers that change it must call a notify method
     * for the rows to update.
     */
    private ArrayList<KeyValue> items;

    Context context;

    public ApkFileAdapter(Context context, ArrayList<KeyValue> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.fileName.setText(items.get(position).key);
        // FileUtils.getFileExtension takes the same key as the file name, so both text views come
        // from one string.
        holder.fileExtension.setText(FileUtils.getFileExtension(items.get(position).key));

        // The tag holds the adapter position as of this bind, and ApkFileOptionListener reads it
        // back to pick the target file.
        holder.item.setTag(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.row_extracted_apk_list, parent, false);

        // ButterKnife.bind in the holder's constructor fills its view fields, so they are ready
        // before the spinner is set up below.
        final ViewHolder holder = new ViewHolder(view); // view holder

        // set spinner
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.option_in_extracted_apk_file_list, R.layout.spinner_option);
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        holder.spinner.setAdapter(adapter);
        // Every holder gets a new listener, so each spinner has its own first-selection flag.
        holder.spinner.setOnItemSelectedListener(new ApkFileOptionListener(this, holder));

        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        TextView fileExtension;
        ApkExtractorSpinner spinner;
        View item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * A tap on the row opens the spinner's dropdown, so choosing an option is the only action
         * a row offers.
         */
        void item() {
            spinner.performClick();
        }

    }
   
}
