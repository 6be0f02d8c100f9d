/*
 * Shares one code row as plain text in the form "code - description" through the system chooser.
 */
package app.codes.ui;

import android.content.Intent;
import android.view.View;

public class ShareClickListener implements View.OnClickListener {
    public final int position;
    public final CodeListFragment.CodeAdapter adapter;

    @Override
    public void onClick(View v) {
        // Create a ShareIntent to share the secret code
        String secretCode = adapter.codes.get(position).first + " - " + adapter.codes.get(position).second;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share Code");
        shareIntent.putExtra(Intent.EXTRA_TEXT, secretCode);

        // The chooser is started through the owning fragment, so that fragment must be attached to
        // its host activity; Fragment.startActivity throws when it is not.
        adapter.owner.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    public ShareClickListener(CodeListFragment.CodeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
