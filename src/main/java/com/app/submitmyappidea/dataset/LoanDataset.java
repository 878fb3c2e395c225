/*
 * A plain Parcelable record of 26 String fields, filled either through the no-argument constructor
 * and setters or rebuilt from a Parcel through CREATOR. writeToParcel and the Parcel constructor
 * move every field as one string in the same fixed order, and that order is the only thing that
 * maps bytes back to fields. Adding, removing or reordering a field therefore has to be done
 * identically in both methods, or every later field will be read into the wrong variable.
 */
package com.app.submitmyappidea.dataset;

import android.os.Parcel;
import android.os.Parcelable;

public class LoanDataset implements Parcelable {

    /**
     * Every value is kept as a String, including ones that look numeric or flag-like, so no
     * parsing or range check happens here. The fields are package-private, so code in the same
     * package can read or write them without the accessors, and each starts as null.
     */
    String id,device_token,
            broker_applicable,broker_email, phone_number,
            borrow_entity, principal_name, address, state,
            zip,  business_phone, fax, prop_address,
            collateral_val, loan_request, existing_debt,
            loan_purpose, exit_strategy, property_type,
            leasing_status, net_income, land_size, centaury_status,
            centaury_name,is_approve,is_send;


    /**
     * Leaves every field null. Callers are expected to fill the object through the setters before
     * it is written to a Parcel.
     */
    public LoanDataset() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getBroker_applicable() {
        return broker_applicable;
    }

    public void setBroker_applicable(String broker_applicable) {
        this.broker_applicable = broker_applicable;
    }

    public String getBroker_email() {
        return broker_email;
    }

    public void setBroker_email(String broker_email) {
        this.broker_email = broker_email;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getBorrow_entity() {
        return borrow_entity;
    }

    public void setBorrow_entity(String borrow_entity) {
        this.borrow_entity = borrow_entity;
    }

    public String getPrincipal_name() {
        return principal_name;
    }

    public void setPrincipal_name(String principal_name) {
        this.principal_name = principal_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getBusiness_phone() {
        return business_phone;
    }

    public void setBusiness_phone(String business_phone) {
        this.business_phone = business_phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getProp_address() {
        return prop_address;
    }

    public void setProp_address(String prop_address) {
        this.prop_address = prop_address;
    }

    public String getCollateral_val() {
        return collateral_val;
    }

    public void setCollateral_val(String collateral_val) {
        this.collateral_val = collateral_val;
    }

    public String getLoan_request() {
        return loan_request;
    }

    public void setLoan_request(String loan_request) {
        this.loan_request = loan_request;
    }

    public String getExisting_debt() {
        return existing_debt;
    }

    public void setExisting_debt(String existing_debt) {
        this.existing_debt = existing_debt;
    }

    public String getLoan_purpose() {
        return loan_purpose;
    }

    public void setLoan_purpose(String loan_purpose) {
        this.loan_purpose = loan_purpose;
    }

    public String getExit_strategy() {
        return exit_strategy;
    }

    public void setExit_strategy(String exit_strategy) {
        this.exit_strategy = exit_strategy;
    }

    public String getProperty_type() {
        return property_type;
    }

    public void setProperty_type(String property_type) {
        this.property_type = property_type;
    }

    public String getLeasing_status() {
        return leasing_status;
    }

    public void setLeasing_status(String leasing_status) {
        this.leasing_status = leasing_status;
    }

    public String getNet_income() {
        return net_income;
    }

    public void setNet_income(String net_income) {
        this.net_income = net_income;
    }

    public String getLand_size() {
        return land_size;
    }

    public void setLand_size(String land_size) {
        this.land_size = land_size;
    }

    public String getCentaury_status() {
        return centaury_status;
    }

    public void setCentaury_status(String centaury_status) {
        this.centaury_status = centaury_status;
    }

    public String getCentaury_name() {
        return centaury_name;
    }

    public void setCentaury_name(String centaury_name) {
        this.centaury_name = centaury_name;
    }

    /**
     * Held as free text like every other field; nothing here limits the values it may take.
     */
    public String getIs_approve() {
        return is_approve;
    }

    public void setIs_approve(String is_approve) {
        this.is_approve = is_approve;
    }

    public String getIs_send() {
        return is_send;
    }

    public void setIs_send(String is_send) {
        this.is_send = is_send;
    }

    /**
     * Reads the 26 strings in exactly the order writeToParcel writes them, from id through
     * is_send. A string written as null comes back as null, so unset fields survive the round trip
     * unchanged.
     */
    protected LoanDataset(Parcel in) {
        id = in.readString();
        device_token = in.readString();
        broker_applicable = in.readString();
        broker_email = in.readString();
        phone_number = in.readString();
        borrow_entity = in.readString();
        principal_name = in.readString();
        address = in.readString();
        state = in.readString();
        zip = in.readString();
        business_phone = in.readString();
        fax = in.readString();
        prop_address = in.readString();
        collateral_val = in.readString();
        loan_request = in.readString();
        existing_debt = in.readString();
        loan_purpose = in.readString();
        exit_strategy = in.readString();
        property_type = in.readString();
        leasing_status = in.readString();
        net_income = in.readString();
        land_size = in.readString();
        centaury_status = in.readString();
        centaury_name = in.readString();
        is_approve = in.readString();
        is_send = in.readString();
    }

    /**
     * Android looks up this public static field, by the exact name CREATOR, when it rebuilds the
     * object from a Parcel, for example from Intent extras or a Bundle. Renaming it breaks
     * unparcelling.
     */
    public static final Creator<LoanDataset> CREATOR = new Creator<LoanDataset>() {
        @Override
        public LoanDataset createFromParcel(Parcel in) {
            return new LoanDataset(in);
        }

        @Override
        public LoanDataset[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null; the framework fills
            // them afterwards.
            return new LoanDataset[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no file descriptors, which is true because only strings are
        // written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads. The flags argument is ignored
        // because all the content is plain strings.
        dest.writeString(id);
        dest.writeString(device_token);
        dest.writeString(broker_applicable);
        dest.writeString(broker_email);
        dest.writeString(phone_number);
        dest.writeString(borrow_entity);
        dest.writeString(principal_name);
        dest.writeString(address);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeString(business_phone);
        dest.writeString(fax);
        dest.writeString(prop_address);
        dest.writeString(collateral_val);
        dest.writeString(loan_request);
        dest.writeString(existing_debt);
        dest.writeString(loan_purpose);
        dest.writeString(exit_strategy);
        dest.writeString(property_type);
        dest.writeString(leasing_status);
        dest.writeString(net_income);
        dest.writeString(land_size);
        dest.writeString(centaury_status);
        dest.writeString(centaury_name);
        dest.writeString(is_approve);
        dest.writeString(is_send);
    }
}
