package app.codes.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.VeldeRio.Secret.Codes.Activity.MainActivity;
import com.VeldeRio.Secret.Codes.R;

/**
 * Brand list screen. Names come from MainActivity.sharedInstance.brandNames and icons from the
 * brand_icon array, paired by index.
 */
public class CompanyListFragment extends Fragment {

    /*
     * Kelas Adapter digunakan untuk membantu RecyclerView
     * menampilkan daftar brand (merek) yang tersedia
     */
    public class CompanyAdapter extends RecyclerView.Adapter {
        public final CompanyListFragment owner = CompanyListFragment.this;
        public TypedArray icons;

        // view holder digunakan untuk menyediakan akses ke objek ImageView dan TextView, yang digunakan untuk menampilkan gambar dan teks pada setiap item dalam daftar merek
        public class CompanyViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView brandImage;
            public View rootView;

            public CompanyViewHolder(View v) {
                super(v);
                rootView = v;
                nameText = v.findViewById(R.id.tvComapanyName);
                brandImage = v.findViewById(R.id.imgBrand);
            }
        }


        public CompanyAdapter(Context applicationContext) {
            // Reads resources through the fragment, so the fragment must be attached when the
            // adapter is built. Entry i here must belong to the same brand as brandNames entry i.
            icons = getResources().obtainTypedArray(R.array.brand_icon);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_company_item, parent, false);
            return new CompanyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CompanyViewHolder cHolder = (CompanyViewHolder) holder;
            cHolder.nameText.setText(MainActivity.sharedInstance.brandNames.get(position));
            // brand_icon needs at least as many entries as brandNames, because the row count comes
            // from brandNames.
            cHolder.brandImage.setImageResource(icons.getResourceId(position, -1));
            // The listener is rebuilt on each bind, so a recycled row opens the brand it now
            // shows.
            cHolder.rootView.setOnClickListener(new CompanyClickListener(this, position));
        }

        // Return Jumlah total item dalam daftar
        @Override
        public int getItemCount() {
            // The row count follows brandNames, not the icon array.
            return MainActivity.sharedInstance.brandNames.size();
        }

    }

    public Context context;
    public RecyclerView recyclerView;


    /* The system recreates the fragment through this constructor. */
    public CompanyListFragment() {
    }

    /* Constructor Kelas CompanyListFragment
     * Konstruktor untuk inisialisasi instance dengan
     *  konteks aplikasi yang diberikan
     */
    public CompanyListFragment(Context applicationContext) {
        // Used for the layout manager. Brands and codes are read from MainActivity.
        this.context = applicationContext;
    }

    /* Method yang dipanggil untuk membuat tampilan (view) dari
        fragmen CompanyListFragment. Method ini mengembalikan
        objek View yang merupakan tampilan (view) dari fragmen.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Same layout and RecyclerView id as CodeListFragment.
        View companyView = inflater.inflate(R.layout.fragment_home, container, false);
        if (context == null) {
            // Recreated by the system: the context comes from the host.
            context = getContext();
        }

        // Inisiasi RecyclerView
        recyclerView = companyView.findViewById(R.id.rvComapny);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        CompanyAdapter adapter = new CompanyAdapter(context);
        recyclerView.setAdapter(adapter);

        // Unlocked both when the view is created and on every resume. CodeListFragment locks it in
        // its own onResume.
        MainActivity.setDrawerLocked(false);

        return companyView;
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume() FragmentHome", "onResume Called");
        MainActivity.setDrawerLocked(false);
    }


}
