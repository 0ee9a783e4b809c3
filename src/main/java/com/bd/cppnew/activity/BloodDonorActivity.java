/*
 * Lets the user find blood donors by narrowing division, district and thana through three chained
 * drop-downs and picking one of eight blood groups. On start it fetches divisions. Picking a
 * division fetches its districts, picking a district fetches its thanas, and picking a thana
 * stores that thana's id. The search button checks that all four fields hold text, then requests
 * donors for the stored thana id and chosen group and shows them in a list. Each drop-down
 * position indexes the list last fetched for it, and every request goes through the service object
 * assigned in callAPI.
 */
package com.bd.cppnew.activity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bd.cpp.utils.AppConstant;
import com.bd.cppnew.R;
import com.bd.cppnew.adapter.BetterSpinnerAdapter;
import com.bd.cppnew.adapter.BloodDonorAdapter;
import com.bd.cppnew.adapter.CustomAdapter;
import com.bd.cppnew.model.District;
import com.bd.cppnew.model.DistrictDM;
import com.bd.cppnew.model.Division;
import com.bd.cppnew.model.DivisionDM;
import com.bd.cppnew.model.Donor;
import com.bd.cppnew.model.DonorDM;
import com.bd.cppnew.model.Thana;
import com.bd.cppnew.model.ThanaDM;
import com.bd.cppnew.model.Volunteer;
import com.bd.cppnew.network.ApiService;
import com.bd.cppnew.network.RestClient;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BloodDonorActivity extends BaseActivity {


    private AppCompatButton btn_search;
    private CustomAdapter mAdapter;
    private List<Volunteer> volunteerList = new ArrayList<>();
    private RecyclerView recyclerview_user;

    private BloodDonorAdapter adapter;
    /**
     * Backs the result list. A successful search replaces both this list and the adapter, so the
     * two keep pointing at the same data.
     */
    private List<Donor> donors = new ArrayList<>();

    private BetterSpinner spinner_division;
    private BetterSpinner spinner_district;
    private BetterSpinner spinner_thana;
    private BetterSpinner spinner_blood_group;

    /**
     * Hold the items last fetched for each level. Labels are built from them in order, so
     * drop-down position i is index i here.
     */
    private List<Division> divisionDMS = new ArrayList<>();
    private List<District> districtDMS = new ArrayList<>();
    private List<Thana> thanas = new ArrayList<>();

    /**
     * Ids of the chosen division, district and thana. The first two gate taps on the next
     * drop-down, and thana_id goes into the search URL.
     */
    private String divisonID, distric_id, thana_id;
    private BetterSpinnerAdapter spineerAdapter;

    /**
     * Shown in this order in the blood-group drop-down, and the picked text is sent as the group
     * filter.
     */
    private String[] blood_group = {"A+","A-","B+","B-","O+","O-","AB+","AB-"};
    private ProgressBar progressBar;

    private AppCompatTextView web_title;
    private AppCompatImageView backImage;

    private String bloodGroup;

    /**
     * Assigned in callAPI, and the district, thana and donor requests all use it.
     */
    private ApiService api;
    /**
     * Application context, used for the validation toasts raised inside the search click listener.
     */
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blood_donor);
        // The default action bar is hidden, and the back image and title view set up in
        // toolbarAction act as the header.
        getSupportActionBar().hide();
        context = getApplicationContext();
        recyclerview_user = findViewById(R.id.recyclerview_user);
        spinner_division = findViewById(R.id.spinner_division);
        spinner_district = findViewById(R.id.spinner_district);
        spinner_thana = findViewById(R.id.spinner_thana);
        spinner_blood_group = findViewById(R.id.spinner_blood_group);
        progressBar = findViewById(R.id.progressBar);
        backImage = findViewById(R.id.backImage);
        web_title = findViewById(R.id.web_title);
        btn_search = findViewById(R.id.btn_search);
        // Built on the empty donor list. It is not attached to the list view here; that happens
        // only after the first search that returns donors.
        adapter = new BloodDonorAdapter(donors);

        // Each drop-down goes through the inherited initializeBetterSpinner before any adapter or
        // listener is attached to it.
        initializeBetterSpinner(spinner_division);
        initializeBetterSpinner(spinner_district);
        initializeBetterSpinner(spinner_thana);
        initializeBetterSpinner(spinner_blood_group);

        toolbarAction();

        bloodGroupSpineer();
        // callAPI both loads divisions and registers the drop-down selection handlers. With no
        // connection at start, none of the chained handlers are set and only a toast is shown.
        if (AppConstant.isNetworkAvailable(this))
        {
            callAPI();
            Log.d("net_check", "availabel");
        } else {
            Log.d("net_check", "not availabel");
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }


        // The search click handler is likewise registered only when a connection exists at start.
        if (AppConstant.isNetworkAvailable(this))
        {
            searchButton();
            Log.d("net_check", "availabel");
        } else {
            Log.d("net_check", "not availabel");
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Offers the eight fixed groups. The chosen text is sent URL-encoded, so "AB+" goes as
     * "AB%2B".
     */
    private void bloodGroupSpineer() {
        // Uses the platform one-line dropdown layout, unlike the location drop-downs, which use
        // BetterSpinnerAdapter with their own item layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, blood_group);

        spinner_blood_group.setAdapter(adapter);

    }

    /**
     * Registers the search handler, which validates the form, clears old results and requests
     * donors for the chosen thana and group.
     */
    private void searchButton() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fields are checked top to bottom, and only the first empty one is reported. For
                // example, with a division chosen but no district, only the select-district toast
                // appears and no request is sent.
                if (TextUtils.isEmpty(spinner_division.getText().toString())) {
                    Toast.makeText(context, getString(R.string.select_division_), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(spinner_district.getText().toString())) {
                    Toast.makeText(context, getString(R.string.select_district_), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(spinner_thana.getText().toString())) {
                    Toast.makeText(context, getString(R.string.select_thana_), Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(spinner_blood_group.getText().toString())) {
                    Toast.makeText(context, getString(R.string.select_blood_group), Toast.LENGTH_SHORT).show();
                }
                else {
                    // Old results are removed before the request, so the list is empty while it is
                    // pending. Because donors and adapter are reassigned together on success,
                    // clearing donors empties what the adapter shows.
                    hideKeyboard(BloodDonorActivity.this);
                    donors.clear();
                    adapter.notifyDataSetChanged();

                    bloodGroup = spinner_blood_group.getText().toString();
                    progressBar.setVisibility(View.VISIBLE);
                    // The thana id is appended as stored and the group goes through Uri.encode.
                    // For thana_id 12 and group O-, the query is thana_id=12&blood_group=O-, since
                    // a hyphen needs no escaping.
                    String url = "http://donors.example/cpp/api/getBloodDonor?thana_id="+thana_id+
                    "&blood_group="+Uri.encode(bloodGroup);
                    // The prebuilt URL, query included, is passed whole to getBloodDonor.
                    Call<DonorDM> call = api.getBloodDonor(url);
                    call.enqueue(new Callback<DonorDM>() {
                        @Override
                        public void onResponse(Call<DonorDM> call, Response<DonorDM> response) {
                            Log.e("Response", ">>" + response.toString());
                            // The progress bar is hidden on every response, whatever its body.
                            progressBar.setVisibility(View.GONE);

                            // Retrofit gives a null body for non-success status codes, so those
                            // end here with the generic error toast.
                            if (response.body() == null) {
                                Toast.makeText(BloodDonorActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                            } else if (response.body().getDonors().size() != 0) {
                                donors = response.body().getDonors();
                                adapter = new BloodDonorAdapter( donors);

                                // The layout manager and animator are set again on each successful
                                // search before the new adapter is attached.
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

                                recyclerview_user.setLayoutManager(mLayoutManager);
                                recyclerview_user.setItemAnimator(new DefaultItemAnimator());

                                recyclerview_user.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(BloodDonorActivity.this, getString(R.string.blood_donor_not_found), Toast.LENGTH_LONG).show();
                            }

                        }

                        @Override
                        public void onFailure(Call<DonorDM> call, Throwable t) {
                            // Reached on network errors or when the response cannot be converted.
                            // The progress bar is hidden and a generic error is shown.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(BloodDonorActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();

                        }
                    });

                }
            }
        });
    }


    /**
     * Wires the back image to the normal back behaviour and sets the header title.
     */
    private void toolbarAction() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        web_title.setText(getString(R.string.emergency_blood));

    }


    /**
     * Label lists follow the source list's order, which keeps each drop-down position equal to the
     * index used to read ids in the selection handlers.
     */
    private List<String> getDivisions() {
        List<String> labels = new ArrayList<String>();
        for (Division division : divisionDMS) {
            labels.add(division.getDivNameEng());
        }
        return labels;
    }
    private List<String> getDistricts() {
        List<String> labels = new ArrayList<String>();
        for (District district : districtDMS) {
            labels.add(district.getDistNameEng());
        }
        return labels;
    }
    private List<String> getThanas() {
        List<String> labels = new ArrayList<String>();
        for (Thana thana : thanas) {
            labels.add(thana.getSubDistNameEng());
        }
        return labels;
    }


    /**
     * Assigns the shared service, starts the division request and registers the chained selection
     * and tap handlers. The handlers are set right away, before divisions arrive.
     */
    private void callAPI() {

        progressBar.setVisibility(View.VISIBLE);
        api = RestClient.getApiService();
        Call<DivisionDM> call = api.getDivision();
        call.enqueue(new Callback<DivisionDM>() {
            @Override
            public void onResponse(Call<DivisionDM> call, Response<DivisionDM> response) {

                progressBar.setVisibility(View.GONE);

                // A null body shows an error. An empty division list leaves the drop-down without
                // an adapter and shows nothing.
                if (response.body() == null) {
                    Toast.makeText(BloodDonorActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                } else if (response.body().getDivisions().size() != 0) {
                    // The fetched list and the adapter built from it are stored together, so later
                    // positions resolve against this list.
                    divisionDMS = response.body().getDivisions();
                    spineerAdapter = new BetterSpinnerAdapter(BloodDonorActivity.this, R.layout.list_item_better_spinner, getDivisions());
                    spinner_division.setAdapter(spineerAdapter);
                }

            }

            @Override
            public void onFailure(Call<DivisionDM> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(BloodDonorActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();

            }
        });


        // Picking a division blanks the district and thana text, lists and district id, so the
        // search check fails until both are chosen again. The district list is then fetched for
        // the new division.
        spinner_division.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes divisionDMS, matching the labels that getDivisions built from
                // it.
                divisonID = divisionDMS.get(position).getId();
                spinner_district.setText("");
                spinner_district.clearFocus();
                spinner_thana.setText("");
                spinner_thana.clearFocus();
                distric_id = null;
                initializeBetterSpinner(spinner_district);
                initializeBetterSpinner(spinner_thana);
                Log.d("division_id", divisonID);
                // Districts are requested only if a connection exists at the moment of selection.
                // Otherwise a toast is shown and no request starts.
                if (AppConstant.isNetworkAvailable(BloodDonorActivity.this))
                {
                    callDistrictApi();
                    Log.d("net_check", "availabel");
                } else {
                    Log.d("net_check", "not availabel");
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(BloodDonorActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }               
                
                
            }
        });
        // A tap on the district drop-down before any division has been picked only shows a
        // reminder. Once divisonID is set, this tap does nothing more.
        spinner_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(divisonID)) {
                    Toast.makeText(BloodDonorActivity.this, getString(R.string.select_division_), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Picking a district blanks the thana text and list and fetches that district's thanas.
        spinner_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes districtDMS, the list the current district adapter was built
                // from.
                distric_id = districtDMS.get(position).getId();
                spinner_thana.setText("");
                spinner_thana.clearFocus();
                initializeBetterSpinner(spinner_thana);
                Log.d("distric_id", distric_id);

                if (AppConstant.isNetworkAvailable(BloodDonorActivity.this))
                {
                    callThanaAPI();
                    Log.d("net_check", "availabel");
                } else {
                    Log.d("net_check", "not availabel");
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(BloodDonorActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });
        // distric_id is nulled on every division pick, so this reminder also appears after
        // changing division until a new district is chosen.
        spinner_thana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(distric_id)) {
                    Toast.makeText(BloodDonorActivity.this, getString(R.string.select_district_), Toast.LENGTH_SHORT).show();
                }
            }
        });
        spinner_thana.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // thana_id is set only here, and it is the value the search URL sends.
                thana_id = thanas.get(position).getId();
            }
        });
    }

    /**
     * Fetches districts for divisonID, which the division handler sets just before calling this. A
     * non-empty reply replaces districtDMS and the district adapter.
     */
    private void callDistrictApi() {
        progressBar.setVisibility(View.VISIBLE);
        Call<DistrictDM> call = api.getDistrict(divisonID);
        call.enqueue(new Callback<DistrictDM>() {
            @Override
            public void onResponse(Call<DistrictDM> call, Response<DistrictDM> response) {

                progressBar.setVisibility(View.GONE);

                if (response.body() == null) {
                    Toast.makeText(BloodDonorActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                } else if (response.body().getDistricts().size() != 0) {
                    districtDMS = response.body().getDistricts();
                    spineerAdapter = new BetterSpinnerAdapter(BloodDonorActivity.this, R.layout.list_item_better_spinner, getDistricts());
                    spinner_district.setAdapter(spineerAdapter);
                }
            }

            @Override
            public void onFailure(Call<DistrictDM> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(BloodDonorActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();

            }
        });

    }


    /**
     * Fetches thanas for distric_id, which the district handler sets just before this call. A
     * non-empty reply replaces thanas and the thana adapter.
     */
    private void callThanaAPI() {
        progressBar.setVisibility(View.VISIBLE);
        Call<ThanaDM> call = api.getThana(distric_id);
        call.enqueue(new Callback<ThanaDM>() {
            @Override
            public void onResponse(Call<ThanaDM> call, Response<ThanaDM> response) {

                progressBar.setVisibility(View.GONE);

                if (response.body() == null) {
                    Toast.makeText(BloodDonorActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                } else if (response.body().getThanas().size() != 0) {
                    thanas = response.body().getThanas();
                    spineerAdapter = new BetterSpinnerAdapter(BloodDonorActivity.this, R.layout.list_item_better_spinner, getThanas());
                    spinner_thana.setAdapter(spineerAdapter);
                }
            }

            @Override
            public void onFailure(Call<ThanaDM> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(BloodDonorActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Static, so it works for any activity. It hides the soft keyboard for the window of the
     * focused view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);

        // Without a focused view, a throwaway view supplies the window token
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        // Flags 0 applies neither HIDE_IMPLICIT_ONLY nor HIDE_NOT_ALWAYS.
        inputMethodManager.hideSoftInputFromWindow(
                currentFocusedView.getWindowToken(), 0);
    }


}
