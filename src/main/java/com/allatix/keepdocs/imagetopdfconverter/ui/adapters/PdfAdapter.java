/*
 * Lists the saved PDFs for a screen and lets the user open, rename or delete them. load() runs the
 * DAO query on the application's executor and hands the result or the exception back through
 * runOnUiThread, so the list and the three views are only touched on the main thread. Each row's
 * tap builds a content URI for the PDF and starts a viewer. A long press shows a menu whose Rename
 * and Delete actions change the DAO by path and then call load() again, so the list is always
 * re-read rather than edited in place.
 */
package com.allatix.keepdocs.imagetopdfconverter.ui.adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.allatix.keepdocs.imagetopdfconverter.LightScannerApplication;
import com.allatix.keepdocs.imagetopdfconverter.R;
import com.allatix.keepdocs.imagetopdfconverter.async.FileLoadCallback;
import com.allatix.keepdocs.imagetopdfconverter.models.LocalPdf;
import com.allatix.keepdocs.imagetopdfconverter.persistence.LocalPdfDao;
import com.allatix.keepdocs.imagetopdfconverter.persistence.RepoManager;
import com.allatix.keepdocs.imagetopdfconverter.utils.L;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The saved PDFs of the home and documents screens. load() reads them off the main thread and
 * shows them, or emptyLayout when there are none; a tap opens a PDF viewer, a long press offers
 * Rename and Delete, and both reload the list.
 */
public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.MyViewHolder> {
    /**
     * Backing list owned by the adapter; it is final, so load() replaces its contents instead of
     * the reference, and getItemCount reads it directly.
     */
    private final List<LocalPdf> pdfs = new ArrayList<>();
    private final Activity activity;
    private final View progressWheel;
    /**
     * Only a successful load changes this view's visibility, so after a failed load it keeps
     * whatever state it had.
     */
    private final View emptyLayout;

    public PdfAdapter(Activity activity, View progressWheel, View emptyLayout) {
        this.activity = activity;
        this.progressWheel = progressWheel;
        this.emptyLayout = emptyLayout;
    }

    /**
     * Every call starts a new query; if calls overlap, each result is applied in the order the
     * posted runnables reach the main thread.
     */
    public void load() {
        progressWheel.setVisibility(View.VISIBLE);
        final FileLoadCallback callback = new FileLoadCallback() {
            @Override
            public void done(List<LocalPdf> list) {
                progressWheel.setVisibility(View.GONE);
                // An empty result shows the empty layout, and any non-empty one hides it.
                emptyLayout.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                pdfs.clear();
                pdfs.addAll(list);
                notifyDataSetChanged();
            }

            @Override
            public void error(Throwable th) {
                // The list and the empty layout are left as they were, so a failed first load
                // shows neither rows nor the empty layout.
                progressWheel.setVisibility(View.GONE);
                L.wtf("Loading the saved PDFs failed", th);
            }
        };
        LightScannerApplication.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from the query, such as a missing table, is caught here and
                    // delivered to error() on the main thread.
                    final List<LocalPdf> list = dao().all();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.done(list);
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.error(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * The DAO is looked up on every call instead of being cached in a field.
     */
    private static LocalPdfDao dao() {
        return RepoManager.manager().getDatabaseManager().localPdfDao();
    }

    public int getItemCount() {
        return this.pdfs.size();
    }

    public void onBindViewHolder(@NonNull PdfAdapter.MyViewHolder holder, int position) {
        // Captured as final so both listeners act on the item bound to this holder at bind time.
        final LocalPdf pdf = this.pdfs.get(position);
        holder.name.setText(pdf.name);
        holder.time.setText(pdf.timeCreated);
        Glide.with(activity).load(pdf.thumbPath).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The viewer gets a content URI from FileProvider rather than a file path. The
                // authority must match the provider the app declares, or getUriForFile throws. A
                // file in getFilesDir named a.pdf maps to a path ending in files/a.pdf.
                intent.setDataAndType(FileProvider.getUriForFile(activity,
                        "com.allatix.keepdocs.imagetopdfconverter.fileprovider", new File(pdf.path)), "application/pdf");
                // Without this flag the receiving app could not read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(intent);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                // Item index 0 is Rename; any other index is treated as Delete.
                new AlertDialog.Builder(activity).setItems(new String[]{"Rename", "Delete"}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            rename(pdf);
                        } else {
                            new File(pdf.path).delete();
                            // Rows are keyed by path, and load() re-queries so the deleted row
                            // disappears from the list.
                            dao().remove(pdf.path);
                            load();
                        }
                    }
                }).show();
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    /**
     * Opens a dialog prefilled with the current name. A name that is blank after trimming only
     * shows a toast; the positive button still closes the dialog, so nothing is changed.
     */
    private void rename(final LocalPdf pdf) {
        final EditText editText = new EditText(activity);
        editText.setText(pdf.name);
        new AlertDialog.Builder(activity).setTitle("Rename").setView(editText)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Rename", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimming means "  report " is stored as "report", and " " becomes empty
                        // and is refused.
                        String name = editText.getText().toString().trim();
                        if (name.isEmpty()) {
                            Toast.makeText(activity, "Please enter a name", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        dao().update(pdf.path, name);
                        load();
                    }
                }).show();
    }

    @NonNull
    public PdfAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new PdfAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pdf, parent, false));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;
        TextView name;
        TextView time;

        MyViewHolder(View itemView) {
            super(itemView);
            this.thumb = itemView.findViewById(R.id.iv_thumb_pdf_item);
            this.name = itemView.findViewById(R.id.tv_name_pdf_item);
            this.time = itemView.findViewById(R.id.tv_time_pdf_item);
        }
    }
}
