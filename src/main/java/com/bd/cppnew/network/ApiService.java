/*
 * Retrofit endpoints, resolved against the client's base URL, that walk the area tree: divisions
 * first, then the districts of a division id, the thanas of a district id and the volunteers of a
 * thana id. Each method returns an unstarted Call, which the caller must enqueue or execute.
 */
package com.bd.cppnew.network;

import com.bd.cppnew.model.DistrictDM;
import com.bd.cppnew.model.DivisionDM;
import com.bd.cppnew.model.DonorDM;
import com.bd.cppnew.model.ThanaDM;
import com.bd.cppnew.model.VolunteerDM;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @GET("getDivision")
    Call<DivisionDM> getDivision();

    @GET("getDistrict")
    Call<DistrictDM> getDistrict(@Query("division_id") String divisionId);

    @GET("getThana")
    Call<ThanaDM> getThana(@Query("district_id") String districtId);

    @GET("getVolunteer")
    Call<VolunteerDM> getVolunteer(@Query("thana_id") String thanaId);

    /** Takes the whole URL: {@code …/getBloodDonor?thana_id=…&blood_group=…}. */
    @GET
    Call<DonorDM> getBloodDonor(@Url String url);
}
