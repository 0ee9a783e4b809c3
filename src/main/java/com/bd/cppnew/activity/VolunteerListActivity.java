/*
 * Lets the user pick a division, then a district, then a thana from three cascading drop-downs,
 * and lists the volunteers returned for the chosen thana. onCreate binds the views and, when the
 * network is up, calls callAPI, which loads the divisions and registers every spinner listener.
 * Each selection stores its id in a field and starts the next request: callDistrictApi, then
 * callThanaAPI, then callVolunteerList. Each Retrofit callback hides the shared progress bar and
 * shows an error toast on a null body or a failure. Otherwise it replaces the matching model list
 * and builds a new adapter from it, so a spinner position maps to that list by index.
 */
package com.bd.cppnew.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bd.cpp.utils.AppConstant;
import com.bd.cppnew.R;
import com.bd.cppnew.adapter.BetterSpinnerAdapter;
import com.bd.cppnew.adapter.CustomAdapter;
import com.bd.cppnew.model.District;
import com.bd.cppnew.model.DistrictDM;
import com.bd.cppnew.model.Division;
import com.bd.cppnew.model.DivisionDM;
import com.bd.cppnew.model.Thana;
import com.bd.cppnew.model.ThanaDM;
import com.bd.cppnew.model.Volunteer;
import com.bd.cppnew.model.VolunteerDM;
import com.bd.cppnew.network.ApiService;
import com.bd.cppnew.network.RestClient;
import com.weiwangcn.betterspinner.library.BetterSpinner;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The three id fields chain the requests: divisonID feeds getDistrict, distric_id feeds getThana
 * and thana_id feeds getVolunteer.
 */
public class VolunteerListActivity extends BaseActivity {
    private RecyclerView recyclerview_user;
    /**
     * Starts empty so mAdapter can be built in onCreate before any data arrives; callVolunteerList
     * later points it at the response list.
     */
    private List<Volunteer> volunteerList = new ArrayList<>();
    private CustomAdapter mAdapter;
    private BetterSpinner spinner_division, spinner_district, spinner_thana;
    private ApiService api;
    private String divisonID, distric_id, thana_id;
    /**
     * The order of these model lists matches the spinner adapters built from getDivisions,
     * getDistricts and getThanas, so a clicked position indexes straight into them.
     */
    private List<Division> divisionDMS = new ArrayList<>();
    private List<District> districtDMS = new ArrayList<>();
    private List<Thana> thanas = new ArrayList<>();
    /**
     * Shared by all three spinners; each successful response builds a new one for the spinner it
     * loads.
     */
    private BetterSpinnerAdapter spineerAdapter;
    private ProgressBar progressBar;
    private AppCompatImageView backImage;
    private AppCompatTextView web_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_list);
        recyclerview_user = findViewById(R.id.recyclerview_user);
        spinner_division = findViewById(R.id.spinner_division);
        spinner_district = findViewById(R.id.spinner_district);
        spinner_thana = findViewById(R.id.spinner_thana);
        progressBar = findViewById(R.id.progressbar_search);
        backImage = findViewById(R.id.back_image);
        web_title = findViewById(R.id.txtview_title);
        mAdapter = new CustomAdapter(volunteerList);
        getSupportActionBar().hide();
        initializeBetterSpinner(spinner_division);
        initializeBetterSpinner(spinner_district);
        initializeBetterSpinner(spinner_thana);
        // Without a connection no request is made and callAPI never runs, so none of the spinner
        // listeners get registered. The progress bar is hidden here because no callback will hide
        // it later.
        if (AppConstant.isNetworkAvailable(VolunteerListActivity.this)) {
            callAPI();
            Log.d("net_check", "availabel");
        } else {
            Log.d("net_check", "not availabel");
            progressBar.setVisibility(View.GONE);
            Toast.makeText(VolunteerListActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
        // Runs whether or not the network check passed, so the back button and title are set in
        // both cases.
        toolbarAction();
    }

    private void toolbarAction() {
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        web_title.setText(getString(R.string.elakavittiok_));
    }

    /**
     * Keeps the order of divisionDMS, so spinner position i is divisionDMS index i; an empty model
     * list gives an empty name list.
     */
    private List<String> getDivisions() {
        List<String> divisionList = new ArrayList<>();
        for (Division division : divisionDMS) {
            divisionList.add(division.getDivNameEng());
        }
        return divisionList;
    }

    /**
     * Same index-for-index mapping as getDivisions, over districtDMS.
     */
    private List<String> getDistricts() {
        List<String> districList = new ArrayList<>();
        for (District district : districtDMS) {
            districList.add(district.getDistNameEng());
        }
        return districList;
    }

    /**
     * Same index-for-index mapping, over thanas.
     */
    private List<String> getThanas() {
        List<String> thanaList = new ArrayList<>();
        for (Thana thana : thanas) {
            thanaList.add(thana.getSubDistNameEng());
        }
        return thanaList;
    }

    /*Get All Division list to set into spinner*/
    private void callAPI() {
        progressBar.setVisibility(View.VISIBLE);
        // api is assigned only here. The district, thana and volunteer calls reuse it, which holds
        // because they start only from listeners registered later in this same method.
        api = RestClient.getApiService();
        Call<DivisionDM> division_call = api.getDivision();
        division_call.enqueue(new Callback<DivisionDM>() {
            @Override
            public void onResponse(Call<DivisionDM> call, Response<DivisionDM> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit gives a null body for a non-2xx response, which shows the error toast.
                // A non-empty division list replaces divisionDMS and the spinner adapter, while an
                // empty list leaves the spinner as it was.
                if (response.body() == null) {
                    Toast.makeText(VolunteerListActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                } else if (response.body().getDivisions().size() != 0) {
                    divisionDMS = response.body().getDivisions();
                    spineerAdapter = new BetterSpinnerAdapter(VolunteerListActivity.this,
                            R.layout.list_item_better_spinner, getDivisions());
                    spinner_division.setAdapter(spineerAdapter);
                }
            }

            @Override
            public void onFailure(Call<DivisionDM> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(VolunteerListActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
            }
        });

        /*Get current Division ID*/
        spinner_division.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes divisionDMS because the adapter was built from getDivisions in
                // the same order; picking the third item reads divisionDMS.get(2).getId().
                divisonID = divisionDMS.get(position).getId();
                // The district and thana text, lists and district id are cleared so the fields
                // don't keep choices that belonged to the previous division.
                spinner_district.setText("");
                spinner_district.clearFocus();
                spinner_thana.setText("");
                spinner_thana.clearFocus();
                // Resetting distric_id makes the thana field's click prompt ask for a district
                // again until one is picked under the new division.
                distric_id = null;
                initializeBetterSpinner(spinner_district);
                initializeBetterSpinner(spinner_thana);
                Log.d("division_id", divisonID);
                if (AppConstant.isNetworkAvailable(VolunteerListActivity.this)) {
                    Log.d("net_check", "availabel");
                    callDistrictApi();
                } else {
                    Log.d("net_check", "not availabel");
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(VolunteerListActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the district field while no division id is stored only shows a prompt toast; the
        // listener does nothing else.
        spinner_district.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(divisonID)) {
                    Toast.makeText(VolunteerListActivity.this, getString(R.string.select_division_), Toast.LENGTH_SHORT).show();
                }
            }
        });

        /*Get Current District ID*/
        spinner_district.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read by position from districtDMS, the list the current district adapter was
                // built from. Picking a district resets only the thana field before the thana
                // request.
                distric_id = districtDMS.get(position).getId();
                spinner_thana.setText("");
                spinner_thana.clearFocus();
                initializeBetterSpinner(spinner_thana);
                Log.d("distric_id", distric_id);
                if (AppConstant.isNetworkAvailable(VolunteerListActivity.this)) {
                    Log.d("net_check", "availabel");
                    callThanaAPI();
                } else {
                    Log.d("net_check", "not availabel");
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(VolunteerListActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        spinner_thana.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats both null and an empty id as nothing chosen, so the
                // prompt appears before the first district pick and again after each division
                // change.
                if (TextUtils.isEmpty(distric_id)) {
                    Toast.makeText(VolunteerListActivity.this, getString(R.string.select_district_), Toast.LENGTH_SHORT).show();
                }
            }
        });
        spinner_thana.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // thana_id is the only input callVolunteerList sends to getVolunteer.
                thana_id = thanas.get(position).getId();
                if (AppConstant.isNetworkAvailable(VolunteerListActivity.this)) {
                    Log.d("net_check", "availabel");
                    callVolunteerList();
                } else {
                    Log.d("net_check", "not availabel");
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(VolunteerListActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void callDistrictApi() {
        progressBar.setVisibility(View.VISIBLE);
        // divisonID comes from the last division click. The response replaces districtDMS and the
        // district adapter only when its list is non-empty.
        Call<DistrictDM> district_call = api.getDistrict(divisonID);
        district_call.enqueue(new Callback<DistrictDM>() {
            @Override
            public void onResponse(Call<DistrictDM> call, Response<DistrictDM> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() == null) {
                    Toast.makeText(VolunteerListActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                } else if (response.body().getDistricts().size() != 0) {
                    districtDMS = response.body().getDistricts();
                    spineerAdapter = new BetterSpinnerAdapter(VolunteerListActivity.this,
                            R.layout.list_item_better_spinner, getDistricts());
                    spinner_district.setAdapter(spineerAdapter);
                }
            }

            @Override
            public void onFailure(Call<DistrictDM> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(VolunteerListActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /*Get All Thana List*/
    private void callThanaAPI() {
        progressBar.setVisibility(View.VISIBLE);
        // distric_id comes from the last district click. An empty thana list leaves thanas and the
        // thana spinner unchanged.
        Call<ThanaDM> thana_call = api.getThana(distric_id);
        thana_call.enqueue(new Callback<ThanaDM>() {
            @Override
            public void onResponse(Call<ThanaDM> call, Response<ThanaDM> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() == null) {
                    Toast.makeText(VolunteerListActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                } else if (response.body().getThanas().size() != 0) {
                    thanas = response.body().getThanas();
                    spineerAdapter = new BetterSpinnerAdapter(VolunteerListActivity.this,
                            R.layout.list_item_better_spinner, getThanas());
                    spinner_thana.setAdapter(spineerAdapter);
                }
            }

            @Override
            public void onFailure(Call<ThanaDM> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(VolunteerListActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void callVolunteerList() {
        // Clears the list that volunteerList currently refers to and notifies the current adapter
        // before the request runs, so earlier results aren't kept in that list while a new thana
        // is loading.
        volunteerList.clear();
        mAdapter.notifyDataSetChanged();
        progressBar.setVisibility(View.VISIBLE);
        Call<VolunteerDM> volunteerDM_call = api.getVolunteer(thana_id);
        volunteerDM_call.enqueue(new Callback<VolunteerDM>() {
            @Override
            public void onResponse(Call<VolunteerDM> call, Response<VolunteerDM> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() == null) {
                    Toast.makeText(VolunteerListActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
                } else if (response.body().getVolunteers().size() != 0) {
                    // A non-empty result replaces volunteerList and builds a new CustomAdapter
                    // around it with a linear layout manager. The RecyclerView therefore gets an
                    // adapter only after the first non-empty load.
                    volunteerList = response.body().getVolunteers();
                    mAdapter = new CustomAdapter(volunteerList);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerview_user.setLayoutManager(mLayoutManager);
                    recyclerview_user.setItemAnimator(new DefaultItemAnimator());
                    recyclerview_user.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // An empty volunteer list, after the clear above, shows the no-volunteer
                    // message for longer than the other toasts.
                    Toast.makeText(VolunteerListActivity.this, getString(R.string.no_volunteer), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<VolunteerDM> call, Throwable t) {
                // Network or parsing errors end here. The bar is hidden and the generic error
                // shown, with volunteerList already cleared before the request.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(VolunteerListActivity.this, getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
