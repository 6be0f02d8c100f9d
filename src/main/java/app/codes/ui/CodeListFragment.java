/*
 * Displays one brand's code and description pairs in a vertical RecyclerView and wires each row's
 * copy and send icons to CopyClickListener and ShareClickListener. Both listeners read the row
 * through the adapter's codes and context fields, so those fields must be set before any row is
 * clicked. While this list is resumed, the navigation drawer is locked.
 */
package app.codes.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.StringPair;

import com.VeldeRio.Secret.Codes.Activity.MainActivity;
import com.VeldeRio.Secret.Codes.R;

import java.util.ArrayList;

/**
 * Shows one brand's codes. The list and context arrive through the constructor, which also keeps
 * the list in the arguments for a fragment that the system recreates. The adapter
 * shares the same list object rather than a copy.
 */
public class CodeListFragment extends Fragment {
    public Context context;
    public RecyclerView recyclerView;
    public ArrayList<StringPair> codes;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View homeView = inflater.inflate(R.layout.fragment_home, container, false);
        // codes is null only when the no-argument constructor was used, because the
        // argument-taking constructor sets both fields directly.
        if (codes == null) {
            // Recreated by the system: the list comes back from the arguments and the context
            // from the host.
            codes = (ArrayList<StringPair>) getArguments().getSerializable("codes");
            context = getContext();
        }

        // This unlocks the drawer while the view is built. onResume runs afterwards and locks it
        // again, so the drawer ends up locked while this list is shown.
        MainActivity.setDrawerLocked(false);

        recyclerView = homeView.findViewById(R.id.rvComapny);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        CodeAdapter adapter = new CodeAdapter(context, codes);
        recyclerView.setAdapter(adapter);

        return homeView;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.setDrawerLocked(true);
    }

    public class CodeAdapter extends RecyclerView.Adapter {
        public final CodeListFragment owner = CodeListFragment.this;
        public ArrayList<StringPair> codes;
        public Context context;

        public class CodeViewHolder extends RecyclerView.ViewHolder {
            public ImageView copyButton;
            public ImageView sendButton;
            public TextView codeText;
            public TextView descText;

            public CodeViewHolder(View itemView) {
                super(itemView);
                copyButton = itemView.findViewById(R.id.imgCopy);
                sendButton = itemView.findViewById(R.id.imgSend);
                codeText = itemView.findViewById(R.id.tvCode);
                descText = itemView.findViewById(R.id.tvDesc);
            }

        }

        /**
         * context is what CopyClickListener uses for the clipboard service and its toast.
         */
        public CodeAdapter(Context applicationContext, ArrayList<StringPair> codes) {
            this.codes = codes;
            context = applicationContext;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_code_item, parent, false);
            return new CodeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates CodeViewHolder
            // instances.
            CodeViewHolder cHolder = (CodeViewHolder) holder;
            cHolder.codeText.setText(codes.get(position).first);
            cHolder.descText.setText(codes.get(position).second);

            // New listeners are made on every bind with the row's position fixed in them, so a
            // recycled holder gets listeners for its new row. For example, position 2 copies or
            // shares codes.get(2).
            cHolder.sendButton.setOnClickListener(new ShareClickListener(this, position));
            cHolder.copyButton.setOnClickListener(new CopyClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return codes.size();
        }
    }

    public CodeListFragment(ArrayList<StringPair> codes, Context context) {
        this.context = context;
        this.codes = codes;
        Bundle arguments = new Bundle();
        // The key "codes" must match the one read back in onCreateView.
        arguments.putSerializable("codes", codes);
        setArguments(arguments);
    }

    /**
     * Fragments recreated by the system come through this constructor, which leaves codes and
     * context null until onCreateView restores them.
     */
    public CodeListFragment() {
    }
}
