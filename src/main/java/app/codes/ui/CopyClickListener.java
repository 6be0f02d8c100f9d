/*
 * Copies one code row to the clipboard as "code - description" and confirms with a short toast.
 */
package app.codes.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class CopyClickListener implements View.OnClickListener {
    public final int position;
    public final CodeListFragment.CodeAdapter adapter;

    // Copy text to Clipboard
    @Override
    public void onClick(View v) {
        // Both the clipboard service and the toast use the adapter's context, which is set in its
        // constructor.
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", adapter.codes.get(position).first + " - " + adapter.codes.get(position).second);
        Toast.makeText(adapter.context, "Text Copied", Toast.LENGTH_SHORT).show();

        // The toast is queued before the clip is set, since Toast.show only schedules it.
        clipboard.setPrimaryClip(clip);
    }

    public CopyClickListener(CodeListFragment.CodeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
