package com.bd.cppnew.adapter;

import com.bd.cppnew.model.Donor;

import java.util.List;

/**
 * One row per donor: the volunteer's row with the donor's blood group.
 */
public class BloodDonorAdapter extends CustomAdapter {
    private List<Donor> donors;

    public BloodDonorAdapter(List<Donor> donors) {
        super(donors);
        this.donors = donors;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bloodGroup.setText(donors.get(position).getBloodGroup());
    }
}
