/*
 * Builds the search form for transfer arrangements: a two-entry target spinner, start and end date
 * fields set through a date picker, and a free-text car number field. onResume fills the form from
 * SharedPreferences, or with yesterday through today when nothing is stored. The search and clear
 * buttons both write the form back to the same preference keys, so the last condition survives the
 * fragment being recreated. Dates are shown as year/MM/DD and stored as dash-separated timestamps
 * covering whole days, converted by the three create*Date helpers. The host activity receives
 * searches through SearchButtonClickListener and reads the form through the public getters.
 */
package com.galvaro.primeline.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvaro.primeline.PrimeLineApplication;
import com.galvaro.primeline.R;
import com.galvaro.primeline.activity.MainActivity;
import com.galvaro.primeline.custom_parts.KeyValuePairArrayAdapter;
import com.galvaro.primeline.custom_parts.models.KeyValuePair;
import com.galvaro.primeline.utils.ApplicationUtil;

import java.util.Calendar;

public class ArrangeTransferFragment extends BaseFragment implements PrimeLineApplication.NotificationListener {

    String TAG = this.getClass().getName();
    // 取引先種別
    private static final String PARTNER_TYPE_KEY_SHOP = "1";
    private static final String PARTNER_TYPE_VALUE_SHOP = "営業所";
    /**
     * These keys are what getTarget returns and what gets saved; onResume turns a saved key back
     * into a spinner position by subtracting one, so key "1" must stay at position 0 and "2" at
     * position 1, matching the add order in onCreateView.
     */
    private static final String PARTNER_TYPE_KEY_ALL = "2";
    private static final String PARTNER_TYPE_VALUE_ALL = "全体";

    // search arrangement
    @OnClick(R.id.arrange_transfer_search_button)
    void searchArrange() {
        // The listener runs before the save, so the search reads the values straight from the
        // views through the getters; when the host is not a MainActivity the listener is null and
        // only the save happens.
        if (searchButtonClickListener != null) {
            // execute search
            searchButtonClickListener.onSearchButtonClickListener(ArrangeTransferFragment.this);
        }
        // save search condition to SharedPreference
        saveParametersToSharedPreferences();
    }

    // clear search condition
    @OnClick(R.id.arrange_transfer_clear_button)
    void clearSearchCondition() {
        // get current date
        Calendar calendar = Calendar.getInstance();
        // initialize arrangeTarget(営業所:1,全体:2)
        arrangeTarget.setSelection(0);
        // initialize endtDate(default today)
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1; the year/MM/DD text is the shape
        // createQueryStartDate and createQueryEndDate split on '/'.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        endtDate.setText(String.format("%d/%02d/%02d",year,month,day));
        // initialize startDate(default yesterday)
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // Calendar rolls the month and year when moving back a day, so on the first of a month the
        // start date becomes the last day of the previous month.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
        startDate.setText(String.format("%d/%02d/%02d",year,month,day));
        // The save below overwrites any stored condition with these defaults.
        carNumber.setText("");
        // save search condition to SharedPreference
        saveParametersToSharedPreferences();
    }

    // display DatePickerDialog
    @OnClick({R.id.arrange_transfer_start_date})
    void onClickStartDate() {
        // show DatePickerDialog
        setDate(getActivity().findViewById(R.id.arrange_transfer_start_date));
    }
    // display DatePickerDialog
    @OnClick({R.id.arrange_transfer_end_date})
    void onClickEndDate() {
        // show DatePickerDialog
        setDate(getActivity().findViewById(R.id.arrange_transfer_end_date));
    }

    /**
     * Filled by ArrangeTransferFragment_ViewBinding when ButterKnife.bind runs in onCreateView,
     * and set back to null by unbind.
     */
    @BindView(R.id.arrange_transfer_clear_button) Button clearButton;
    @BindView(R.id.arrange_transfer_search_button) Button searchButton;
    @BindView(R.id.arrange_transfer_arrange_target) Spinner arrangeTarget;
    @BindView(R.id.arrange_transfer_start_date) TextView startDate;
    @BindView(R.id.arrange_transfer_end_date) TextView endtDate;
    @BindView(R.id.arrange_transfer_car_number)  EditText carNumber;
    // search button click listener
    private SearchButtonClickListener searchButtonClickListener;
    // view binding
    private Unbinder mUnbinder;

    /**
     * Set in onResume from stored values or defaults; the query getters below recompute their
     * dates from the view text rather than reading these fields.
     */
    private String queryStartDate;
    private String queryEndDate;

    @Override
    public View onCreateView(LayoutInflater inflater
            , ViewGroup container
            , Bundle savedInstanceState) {
        // add notification listener
        ((PrimeLineApplication)(getContext().getApplicationContext())).addNotificationListener(this);

        View view = inflater.inflate(R.layout.fragment_arrange_transfer, container, false);

        // bind views
        mUnbinder = ButterKnife.bind(this, view);
        // not editable
        startDate.setKeyListener(null);
        // Without a key listener the date fields cannot be typed into, so their text comes only
        // from the date picker or from code and keeps the year/MM/DD shape the converters need.
        endtDate.setKeyListener(null);
        // create adapter for target list
        KeyValuePairArrayAdapter targetListAdapter = new KeyValuePairArrayAdapter(getContext(), R.layout.spiner_layout_small);
        // Order matters: position 0 holds key "1" and position 1 holds key "2", which onResume
        // relies on when it maps a stored key to a position.
        targetListAdapter.add(new KeyValuePair(PARTNER_TYPE_KEY_SHOP, PARTNER_TYPE_VALUE_SHOP));
        targetListAdapter.add(new KeyValuePair(PARTNER_TYPE_KEY_ALL, PARTNER_TYPE_VALUE_ALL));
        // bind adapter to target list
        arrangeTarget.setAdapter(targetListAdapter);


        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // check context is instance of listener interface
        if (context instanceof MainActivity) {
            // The cast requires MainActivity to implement SearchButtonClickListener; any other
            // host leaves the listener null.
            searchButtonClickListener = (SearchButtonClickListener)context;
        }
    }

    @Override
    public void onResume() {
        // Every stored entry defaults to an empty string, so empty means nothing has been saved
        // yet; a stored target key "2" selects position 1.
        super.onResume();
        // get parameters from SharedPreferences
        Bundle parametersToSharedPreferences = getParametersToSharedPreferences();

        // get current date
        Calendar calendar = Calendar.getInstance();

        // set default value
        // arrangement
        if(!parametersToSharedPreferences.getString("Arrange").isEmpty()) {
            // set user specified value
            arrangeTarget.setSelection(Integer.valueOf(parametersToSharedPreferences.getString("Arrange")) - 1);
        } else {
            // initialize arrangeTarget
            arrangeTarget.setSelection(0);
        }

        // endtDate
        if(!parametersToSharedPreferences.getString("EndtDate").isEmpty()) {
            // set user specified value
            endtDate.setText(createShowDate(parametersToSharedPreferences.getString("EndtDate")));
            // query end date
            queryEndDate = parametersToSharedPreferences.getString("EndtDate");
        } else {
            // initialize endtDate(today)
            int year = calendar.get(Calendar.YEAR);
            // Stored dates are in the query form, so the stored branch converts them to display
            // text with createShowDate, while this default branch converts display text to the
            // query form.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            endtDate.setText(String.format("%d/%02d/%02d",year,month,day));
            // query end date
            queryEndDate = createQueryEndDate(endtDate.getText().toString());
        }

        // StartDate
        if(!parametersToSharedPreferences.getString("StartDate").isEmpty()) {
            // set user specified value
            startDate.setText(createShowDate(parametersToSharedPreferences.getString("StartDate")));
            // query start date
            queryStartDate = parametersToSharedPreferences.getString("StartDate");
        } else {
            // initialize startDate(default yesterday)
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            // The end-date branch never moves calendar, so this is always the day before now,
            // whatever end date is stored.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DATE);
            startDate.setText(String.format("%d/%02d/%02d",year,month,day));
            // query start date
            queryStartDate = createQueryStartDate(startDate.getText().toString());
        }
        // CarNumber
        if(!parametersToSharedPreferences.getString("CarNumber").isEmpty()) {
            // set user specified value
            carNumber.setText(parametersToSharedPreferences.getString("CarNumber"));
        } else {
            // initialize Carnumber
            carNumber.setText("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // close progressDialog if it's showed
        dismissProgressDialogStyleSpinner();
    }

    /**
     * Unbinding clears the bound view fields and their click listeners; removing the notification
     * listener pairs with its registration in onCreateView, so the application stops calling
     * onNotify on this fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // mUnbinder is null if onCreateView never ran.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // remove notification listener
        ((PrimeLineApplication)(getContext().getApplicationContext())).removeNotificationListener(this);
    }

    @Override
    public void onNotify() {
        /***
         *   close AlertDialog being shown
         *   close DatePickerDialog being shown
         */
        dismissAlertDialog();
        // datePickerDialog holds only the most recently created dialog and is null until a date
        // field is first tapped.
        if(datePickerDialog != null && datePickerDialog.isShowing()){
            datePickerDialog.cancel();
        }
    }

    private DatePickerDialog datePickerDialog;

    public ProgressDialog progressDialog;

    /**
     * Implemented by the host activity; the fragment passes itself so the implementer can read the
     * form through the getters below.
     */
    public interface SearchButtonClickListener {
        void onSearchButtonClickListener(ArrangeTransferFragment fragment);
    }

    /***
     *  get user's input data
     */
    public String getTarget() {
        // get key for request
        return ((KeyValuePair)arrangeTarget.getSelectedItem()).getKey();
    }

    /**
     * Returns the display form year/MM/DD, not the query form.
     */
    public String getStartDate() {
        return startDate.getText().toString();
    }

    /**
     * Recomputed from the current view text, so a date picked after onResume is included.
     */
    public String getQueryStartDate() {
        return createQueryStartDate(startDate.getText().toString());
    }

    public String getEndtDate() {
        return endtDate.getText().toString();
    }

    public String getQueryEndtDate() {
        return createQueryEndDate(endtDate.getText().toString());
    }

    public String getCarNumber() {
        return carNumber.getText().toString();
    }

    /***
     *  display DatePickerDialog and specify date
     */
    private void setDate(final View view) {
        // get current date
        Calendar calendar = Calendar.getInstance();
        // The dialog always opens on today, not on the date already in the field.
        int year = calendar.get(Calendar.YEAR);
        // Kept zero-based because DatePickerDialog also takes zero-based months.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // set date
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                // view is the tapped date field captured by the listener; the picker reports a
                // zero-based month, hence month+1 in the text.
                TextView textView = (TextView)view;
                textView.setText(String.format("%d/%02d/%02d",year,month+1,dayOfMonth));
            }
        };


        // instantiate DatePickerDialog
        datePickerDialog = new DatePickerDialog(this.getContext(), dateSetListener, year, month, day);
        // hide calender space
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // Hides the calendar grid so only the date picker's other controls remain.
        datePicker.setCalendarViewShown(false);

        // show DatePickerDialog
        datePickerDialog.show();
    }

    /**
     * Splits year/MM/DD on '/' and pads month and day to two digits, so month text 3 becomes 03;
     * the 23:59:59 end-of-day time makes the range include the whole end date. Text with fewer
     * than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric month or day
     * throws NumberFormatException.
     */
    private String createQueryEndDate(String showDate) {
        String[] elements = showDate.split("/");
        return String.format("%s-%02d-%02d 23:59:59",elements[0],Integer.valueOf(elements[1]),Integer.valueOf(elements[2]));
    }

    /**
     * Same split and padding as createQueryEndDate, but set to 00:00:00, the start of the day.
     */
    private String createQueryStartDate(String showDate) {
        String[] elements = showDate.split("/");
        return String.format("%s-%02d-%02d 00:00:00",elements[0],Integer.valueOf(elements[1]),Integer.valueOf(elements[2]));
    }

    /**
     * Reverses the query form: drops everything after the first space, splits the date on '-', and
     * rejoins the parts with '/', padding month and day.
     */
    private String createShowDate(String queryDate) {
        String[] elements = queryDate.split(" ")[0].split("-");
        return String.format("%s/%02d/%02d",elements[0],Integer.valueOf(elements[1]),Integer.valueOf(elements[2]));
    }
    // save parameters to SharedPreferences
    private void saveParametersToSharedPreferences() {
        // Both buttons save through here, so after a search or clear the stored condition matches
        // the form.
        SharedPreferences.Editor editor = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS).edit();
        editor.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_TARGET, getTarget());
        editor.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_START_DATE, getQueryStartDate());
        editor.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_END_DATE, getQueryEndtDate());
        editor.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_VIN, getCarNumber());
        editor.putString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_FROM_FRAGMENT, "TRANSFER");
        editor.putBoolean(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_ERR_CTL_FLG, true);
        // commit writes synchronously, so the values are stored before this method returns.
        editor.commit();
    }
    // get parameters from SharedPreferences
    private Bundle getParametersToSharedPreferences() {
        // Copies the four stored values under the local keys onResume reads; missing entries
        // become empty strings rather than null, so onResume can call isEmpty directly.
        Bundle bundle = new Bundle();

        SharedPreferences preferences = getContext().getSharedPreferences(ApplicationUtil.SHAREDPREFERENCES_FILE_NAME, Context.MODE_MULTI_PROCESS);
        bundle.putString("Arrange",preferences.getString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_TARGET, ""));
        bundle.putString("StartDate",preferences.getString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_START_DATE,""));
        bundle.putString("EndtDate",preferences.getString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_END_DATE,""));
        bundle.putString("CarNumber",preferences.getString(ApplicationUtil.SPK_SEARCH_TEMP_ARRANGEMENT_QUERY_VIN,""));
        return bundle;
    }


}
