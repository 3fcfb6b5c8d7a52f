/*
 * Shows a dialog where the player sends the current score to an online ranking, together with a
 * name, a comment and a country picked from a spinner. onCreateDialog builds the view, then fills
 * the spinner and a parallel list of country codes through setCountryList. It restores the last
 * name and country with Load_Data and selects the matching spinner row. Pressing SEND runs
 * onEntry, which reads the fields, derives a four-digit check code from the score and a timestamp
 * with makeChecker, saves name and country with Save_Data, and posts the form asynchronously. The
 * inflated view and the code list live in fields, so onEntry can reach what onCreateDialog set up.
 */
package jp.renvilia.ginrummy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * DialogFragment manages the dialog's lifecycle, and the platform AlertDialog returned by
 * onCreateDialog is what appears on screen.
 */
public class PostRankingInfoDialogFragment extends DialogFragment {
    /**
     * Layout inflated in onCreateDialog. setCountryList and onEntry look up the spinner and text
     * fields in it, so both depend on onCreateDialog having inflated it first.
     */
    View content;
    LayoutInflater inflater;
    /**
     * Serves both as the app_id form value and as the SharedPreferences file name. Changing it
     * therefore also orphans any name and country saved under the old value.
     */
    String appString = "GRMY";

    /**
     * Shown in the title, posted as score and mixed into the checker. Nothing in this class
     * assigns it, so it stays empty unless set from outside before the dialog is created.
     */
    public String scoreString = "";
    /**
     * Three-letter codes whose index i pairs with spinner row i. It is null until setCountryList
     * runs, so any code touching it must come after that call.
     */
    List<String> countryList = null;

    /**
     * Check code computed by the latest onEntry and sent as the checker form value.
     */
    String checker = "";
    /**
     * Name and country code restored by Load_Data, overwritten by onEntry from the form, and
     * persisted by Save_Data. An empty string means nothing has been chosen yet.
     */
    String strUserName = "";
    String strCountryCode = "";

    /**
     * The order of steps below matters. setCountryList needs content to be inflated. The spinner
     * selection needs both the adapter and countryList that setCountryList installs, and the
     * country code that Load_Data restores.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, because AlertDialog.Builder.setView later places the view
        // inside the dialog.
        content = inflater.inflate(R.layout.ranking_dialog, null);

        setCountryList();

        // Must run before the name field is filled, or the field would show the initial empty
        // string instead of the saved name.
        Load_Data();
        EditText editUserName = (EditText) content.findViewById(R.id.edit_name);
        editUserName.setText(strUserName);

        Spinner spinnerCountry = (Spinner) content.findViewById(R.id.spinnerCountry);

        // Searches for the saved code in countryList; its index is also the spinner row, because
        // both lists are filled in the same order. For example, a saved "AFG" sits at index 1 and
        // selects "Afghanistan". If the saved code is absent from the list, no selection is made
        // and the spinner keeps its default row.
        if (!strCountryCode.equals("")) {
            int size = countryList.size();
            for (int i = 0; i < size; ++i) {
                String str = countryList.get(i);
                if (strCountryCode.equals(str)) {
                    spinnerCountry.setSelection(i);
                    break;
                }
            }
        } else  {
            // Row 0 is the "-" placeholder, which pairs with the empty country code.
            spinnerCountry.setSelection(0);
        }

        // The title shows the raw score string, e.g. "120" gives "SCORE: 120 pts". The only button
        // is SEND, so closing the dialog any other way posts nothing and saves nothing.
        return new android.app.AlertDialog.Builder(getActivity())
                .setTitle("SCORE: "+ scoreString + " pts")
                .setView(content)
                .setPositiveButton("SEND", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        onEntry();
                    }
                })
                .create();
    }

    /**
     * Dismisses the dialog each time the host pauses, so it does not outlive leaving the screen.
     * Whatever was typed but not sent is discarded.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismiss();
    }

    /**
     * Runs when SEND is pressed. It gathers the form, builds the request, saves the preferences,
     * fires the post, then tells the player and raises the static flags. It relies on content and
     * countryList set up by onCreateDialog.
     */
    private void onEntry() {

        Spinner spinner = (Spinner) content.findViewById(R.id.spinnerCountry);
        // ArrayAdapter reports each item's position as its id, so this value is the selected row
        // index. It is used directly as an index into countryList; row 0, "-", yields the empty
        // code.
        int nPos = (int)spinner.getSelectedItemId();
        strCountryCode = countryList.get(nPos);

        EditText editUserName = (EditText) content.findViewById(R.id.edit_name);
        Editable eUserName = editUserName.getText();
        strUserName = eUserName.toString();

        EditText editComment = (EditText) content.findViewById(R.id.edit_comment);
        Editable eComment = editComment.getText();
        String strComment = eComment.toString();

        // Date.toString uses the default format and time zone, so which digits makeChecker sees
        // depends on the device settings. The same string is passed to makeChecker and sent as
        // post_time.
        Date dt = new Date();
        String strPostTime = dt.toString();

        // The checker is derived from exactly the score and post_time values placed in the params
        // below; computing it from different strings would break that pairing.
        checker = makeChecker(scoreString, strPostTime);

        RequestParams params = new RequestParams();
        params.put("app_id", appString);
        params.put("score", scoreString);
        // individual is always sent as an empty value.
        params.put("individual", "");
        params.put("player_name", strUserName);
        params.put("comment", strComment);
        params.put("post_time", strPostTime);
        params.put("country_code", strCountryCode);
        params.put("checker", checker);

        // Name and country are written before the request starts, so they are kept for the next
        // dialog whatever happens to the post.
        Save_Data();

        // AsyncHttpClient sends the request in the background and this method continues at once.
        // Both handlers are empty, so neither the status code nor the response body is looked at.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post("http://scores.example/ranking/entryRanking.php",
            params,
            new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error){
                }
            });

        // Shown as soon as the request is queued, without waiting for the server's reply.
        Toast.makeText(getActivity(), "Your score is now registered in the ranking.", Toast.LENGTH_LONG).show();

        // These static flags on SurfaceScreen and MainActivity are set after every send,
        // regardless of how the request turns out.
        SurfaceScreen.bPost = true;
        MainActivity.bChanged = true;
    }

    /**
     * Writes the current name and country code under the same keys that Load_Data reads, in the
     * private preferences file named by appString. Called from onEntry after the fields have been
     * taken from the form.
     */
    public void Save_Data() {

        SharedPreferences data = getActivity().getSharedPreferences(appString, Context.MODE_PRIVATE);
        // The edits take effect only when commit runs, which writes them synchronously before
        // returning.
        SharedPreferences.Editor editor = data.edit();

        editor.putString("strUserName", strUserName);
        editor.putString("strCountryCode", strCountryCode);

        // Commit the edits!
        editor.commit();
    }

    /**
     * Passes each field's current value as the default, so a key that was never saved leaves the
     * field unchanged. On first use both stay empty.
     */
    public void Load_Data(){
        SharedPreferences data = getActivity().getSharedPreferences(appString, Context.MODE_PRIVATE);

        strUserName = data.getString("strUserName", strUserName);
        strCountryCode = data.getString("strCountryCode", strCountryCode);
    }


    // Builds a four-digit check code from the digits of the score and the post time.
    private String makeChecker(String score, String postTime) {

        // Score digits come first and post-time digits after them, and they are folded in that
        // order. Swapping the arguments or reordering the concatenation changes the result.
        String src = score + postTime;
        int len = src.length();
        List<Integer> list_nums = new ArrayList<Integer>();

        // Scans one character at a time and keeps only single ASCII digits. Letters, spaces,
        // colons, signs and the time zone text are skipped, so Integer.parseInt only ever receives
        // one digit.
        int i = 0;
        while ( i < len) {
            String sub = src.substring(i, i+1);
            if (isNumber(sub)) {
                int iNum = Integer.parseInt(sub);
                list_nums.add(iNum);
            }

            i += 1;
        }

        // Starts from 7777. Each digit, with 0 counted as 7, multiplies the running value, and the
        // first four digits of the product become the new value. Example for score "120" alone:
        // 7777×1=7777, then 7777×2=15554 gives 1555, then 1555×7=10885 gives 1088. With no digits
        // at all, the result is 7777.
        String val = "7777";
        for(int num: list_nums) {
            // Replacing 0 with 7 keeps a zero digit from collapsing the running value to zero,
            // which would make every later step zero as well.
            if (num == 0) {
                num = 7;
            }

            // The value is always between 1000 and 9999 and the multiplier between 1 and 9, so the
            // product is at most 89991 and fits an int.
            int prod = Integer.parseInt(val) * num;
            String strProd = Integer.toString(prod);
            // Appending 7777 before cutting guarantees at least four characters to take. Because
            // the product is never below 1000, the cut keeps the product's own leading four
            // digits.
            val = strProd + "7777";
            val = val.substring(0, 4);
        }
        return val;
    }

    /**
     * For the one-character strings makeChecker passes, the pattern matches exactly the digits 0
     * to 9: the optional [1-9] part stays empty and [0-9]+ takes the single character.
     * Pattern.matches compiles the expression again on every call.
     */
    private boolean isNumber(String val) {
        String patternString = "^[1-9]?[0-9]+$";
        return Pattern.matches(patternString, val);
    }

    /**
     * Fills two parallel lists: the spinner's display names and countryList's three-letter codes,
     * where index i in one belongs to index i in the other. Both hold 250 entries, starting with
     * "-" paired with the empty code. Any entry added, removed or moved must change at the same
     * index in both lists, or onEntry sends the wrong code and onCreateDialog restores the wrong
     * row.
     */
    private void setCountryList() {
        ArrayAdapter<String> adapter =
            new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);

        // The closed spinner and its open drop-down use separate item layouts, set here and at
        // construction.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Placeholder row meaning no country; it pairs with the empty string at index 0 of
        // countryList.
        adapter.add("-");
        adapter.add("Afghanistan");
        adapter.add("Åland Islands");
        adapter.add("Albania");
        adapter.add("Algeria");
        adapter.add("American Samoa");
        adapter.add("Andorra");
        adapter.add("Angola");
        adapter.add("Anguilla");
        adapter.add("Antarctica");
        adapter.add("Antigua and Barbuda");
        adapter.add("Argentina");
        adapter.add("Armenia");
        adapter.add("Aruba");
        adapter.add("Australia");
        adapter.add("Austria");
        adapter.add("Azerbaijan");
        adapter.add("Bahamas");
        adapter.add("Bahrain");
        adapter.add("Bangladesh");
        adapter.add("Barbados");
        adapter.add("Belarus");
        adapter.add("Belgium");
        adapter.add("Belize");
        adapter.add("Benin");
        adapter.add("Bermuda");
        adapter.add("Bhutan");
        adapter.add("Bolivia, Plurinational State of");
        adapter.add("Bonaire, Saint Eustatius and Saba");
        adapter.add("Bosnia and Herzegovina");
        adapter.add("Botswana");
        adapter.add("Bouvet Island");
        adapter.add("Brazil");
        adapter.add("British Indian Ocean Territory");
        adapter.add("Brunei Darussalam");
        adapter.add("Bulgaria");
        adapter.add("Burkina Faso");
        adapter.add("Burundi");
        adapter.add("Cambodia");
        adapter.add("Cameroon");
        adapter.add("Canada");
        adapter.add("Cape Verde");
        adapter.add("Cayman Islands");
        adapter.add("Central African Republic");
        adapter.add("Chad");
        adapter.add("Chile");
        adapter.add("China");
        adapter.add("Christmas Island");
        adapter.add("Cocos (Keeling) Islands");
        adapter.add("Colombia");
        adapter.add("Comoros");
        adapter.add("Congo");
        adapter.add("Congo, the Democratic Republic of the");
        adapter.add("Cook Islands");
        adapter.add("Costa Rica");
        adapter.add("Côte d'Ivoire");
        adapter.add("Croatia");
        adapter.add("Cuba");
        adapter.add("Curaçao");
        adapter.add("Cyprus");
        adapter.add("Czech Republic");
        adapter.add("Denmark");
        adapter.add("Djibouti");
        adapter.add("Dominica");
        adapter.add("Dominican Republic");
        adapter.add("Ecuador");
        adapter.add("Egypt");
        adapter.add("El Salvador");
        adapter.add("Equatorial Guinea");
        adapter.add("Eritrea");
        adapter.add("Estonia");
        adapter.add("Ethiopia");
        adapter.add("Falkland Islands (Malvinas)");
        adapter.add("Faroe Islands");
        adapter.add("Fiji");
        adapter.add("Finland");
        adapter.add("France");
        adapter.add("French Guiana");

        // The names continue in the same order as the codes below. Keep both lists aligned when
        // inserting or deleting here.
        adapter.add("French Polynesia");
        adapter.add("French Southern Territories");
        adapter.add("Gabon");
        adapter.add("Gambia");
        adapter.add("Georgia");
        adapter.add("Germany");
        adapter.add("Ghana");
        adapter.add("Gibraltar");
        adapter.add("Greece");
        adapter.add("Greenland");
        adapter.add("Grenada");
        adapter.add("Guadeloupe");
        adapter.add("Guam");
        adapter.add("Guatemala");
        adapter.add("Guernsey");
        adapter.add("Guinea");
        adapter.add("Guinea-Bissau");
        adapter.add("Guyana");
        adapter.add("Haiti");
        adapter.add("Heard Island and McDonald Islands");
        adapter.add("Holy See (Vatican City State)");
        adapter.add("Honduras");
        adapter.add("Hong Kong");
        adapter.add("Hungary");
        adapter.add("Iceland");
        adapter.add("India");
        adapter.add("Indonesia");
        adapter.add("Iran, Islamic Republic of");
        adapter.add("Iraq");
        adapter.add("Ireland");
        adapter.add("Isle of Man");
        adapter.add("Israel");
        adapter.add("Italy");
        adapter.add("Jamaica");
        adapter.add("Japan");
        adapter.add("Jersey");
        adapter.add("Jordan");
        adapter.add("Kazakhstan");
        adapter.add("Kenya");
        adapter.add("Kiribati");
        adapter.add("Korea, Democratic People's Republic of");
        adapter.add("Korea, Republic of");
        adapter.add("Kuwait");
        adapter.add("Kyrgyzstan");
        adapter.add("Lao People's Democratic Republic");
        adapter.add("Latvia");
        adapter.add("Lebanon");
        adapter.add("Lesotho");
        adapter.add("Liberia");
        adapter.add("Libyan Arab Jamahiriya");
        adapter.add("Liechtenstein");
        adapter.add("Lithuania");
        adapter.add("Luxembourg");
        adapter.add("Macao");
        adapter.add("Macedonia, the former Yugoslav Republic of");
        adapter.add("Madagascar");
        adapter.add("Malawi");
        adapter.add("Malaysia");
        adapter.add("Maldives");
        adapter.add("Mali");
        adapter.add("Malta");
        adapter.add("Marshall Islands");
        adapter.add("Martinique");
        adapter.add("Mauritania");
        adapter.add("Mauritius");
        adapter.add("Mayotte");
        adapter.add("Mexico");
        adapter.add("Micronesia, Federated States of");
        adapter.add("Moldova, Republic of");
        adapter.add("Monaco");
        adapter.add("Mongolia");
        adapter.add("Montenegro");
        adapter.add("Montserrat");
        adapter.add("Morocco");
        adapter.add("Mozambique");
        adapter.add("Myanmar");
        adapter.add("Namibia");
        adapter.add("Nauru");
        adapter.add("Nepal");
        adapter.add("Netherlands");
        adapter.add("New Caledonia");
        adapter.add("New Zealand");
        adapter.add("Nicaragua");
        adapter.add("Niger");
        adapter.add("Nigeria");
        adapter.add("Niue");
        adapter.add("Norfolk Island");
        adapter.add("Northern Mariana Islands");
        adapter.add("Norway");
        adapter.add("Oman");
        adapter.add("Pakistan");
        adapter.add("Palau");
        adapter.add("Palestinian Territory, Occupied");
        adapter.add("Panama");
        adapter.add("Papua New Guinea");
        adapter.add("Paraguay");
        adapter.add("Peru");
        adapter.add("Philippines");
        adapter.add("Pitcairn");
        adapter.add("Poland");
        adapter.add("Portugal");
        adapter.add("Puerto Rico");
        adapter.add("Qatar");
        adapter.add("Réunion");
        adapter.add("Romania");
        adapter.add("Russian Federation");
        adapter.add("Rwanda");
        adapter.add("Saint Barthélemy");
        adapter.add("Saint Helena, Ascension and Tristan da Cunha");
        adapter.add("Saint Kitts and Nevis");
        adapter.add("Saint Lucia");
        adapter.add("Saint Martin (French part)");
        adapter.add("Saint Pierre and Miquelon");
        adapter.add("Saint Vincent and the Grenadines");
        adapter.add("Samoa");
        adapter.add("San Marino");
        adapter.add("Sao Tome and Principe");
        adapter.add("Saudi Arabia");
        adapter.add("Senegal");
        adapter.add("Serbia");
        adapter.add("Seychelles");
        adapter.add("Sierra Leone");
        adapter.add("Singapore");
        adapter.add("Sint Maarten (Dutch part)");
        adapter.add("Slovakia");
        adapter.add("Slovenia");
        adapter.add("Solomon Islands");
        adapter.add("Somalia");
        adapter.add("South Africa");
        adapter.add("South Georgia and the South Sandwich Islands");
        adapter.add("South Sudan");
        adapter.add("Spain");
        adapter.add("Sri Lanka");
        adapter.add("Sudan");
        adapter.add("Suriname");
        adapter.add("Svalbard and Jan Mayen");
        adapter.add("Swaziland");
        adapter.add("Sweden");
        adapter.add("Switzerland");
        adapter.add("Syrian Arab Republic");
        adapter.add("Taiwan, Province of China");
        adapter.add("Tajikistan");
        adapter.add("Tanzania, United Republic of");
        adapter.add("Thailand");
        adapter.add("Timor-Leste");
        adapter.add("Togo");
        adapter.add("Tokelau");
        adapter.add("Tonga");
        adapter.add("Trinidad and Tobago");
        adapter.add("Tunisia");
        adapter.add("Turkey");
        adapter.add("Turkmenistan");
        adapter.add("Turks and Caicos Islands");
        adapter.add("Tuvalu");
        adapter.add("Uganda");
        adapter.add("Ukraine");
        adapter.add("United Arab Emirates");
        adapter.add("United Kingdom");
        adapter.add("United States");
        adapter.add("United States Minor Outlying Islands");
        adapter.add("Uruguay");
        adapter.add("Uzbekistan");
        adapter.add("Vanuatu");
        adapter.add("Venezuela");
        adapter.add("Viet Nam");
        adapter.add("Virgin Islands, British");
        adapter.add("Virgin Islands, U.S.");
        adapter.add("Wallis and Futuna");
        adapter.add("Western Sahara");
        adapter.add("Yemen");
        adapter.add("Zambia");
        adapter.add("Zimbabwe");

        // A new list is made on each call, so countryList always matches the adapter built just
        // above it.
        countryList = new ArrayList<String>();
        // Empty code for the "-" row. onCreateDialog treats an empty saved code as a request to
        // select row 0.
        countryList.add("");
        countryList.add("AFG");
        countryList.add("ALA");
        countryList.add("ALB");
        countryList.add("DZA");
        countryList.add("ASM");
        countryList.add("AND");
        countryList.add("AGO");
        countryList.add("AIA");
        countryList.add("ATA");
        countryList.add("ATG");
        countryList.add("ARG");
        countryList.add("ARM");
        countryList.add("ABW");
        countryList.add("AUS");
        countryList.add("AUT");
        countryList.add("AZE");
        countryList.add("BHS");
        countryList.add("BHR");
        countryList.add("BGD");
        countryList.add("BRB");
        countryList.add("BLR");
        countryList.add("BEL");
        countryList.add("BLZ");
        countryList.add("BEN");
        countryList.add("BMU");
        countryList.add("BTN");
        countryList.add("BOL");
        countryList.add("BES");
        countryList.add("BIH");
        countryList.add("BWA");
        countryList.add("BVT");
        countryList.add("BRA");
        countryList.add("IOT");
        countryList.add("BRN");
        countryList.add("BGR");
        countryList.add("BFA");
        countryList.add("BDI");
        countryList.add("KHM");
        countryList.add("CMR");
        countryList.add("CAN");
        countryList.add("CPV");
        countryList.add("CYM");
        countryList.add("CAF");
        countryList.add("TCD");
        countryList.add("CHL");
        countryList.add("CHN");
        countryList.add("CXR");
        countryList.add("CCK");
        countryList.add("COL");
        countryList.add("COM");
        countryList.add("COG");
        countryList.add("COD");
        countryList.add("COK");
        countryList.add("CRI");
        countryList.add("CIV");
        countryList.add("HRV");
        countryList.add("CUB");
        countryList.add("CUW");
        countryList.add("CYP");
        countryList.add("CZE");
        countryList.add("DNK");
        countryList.add("DJI");
        countryList.add("DMA");
        countryList.add("DOM");
        countryList.add("ECU");
        countryList.add("EGY");
        countryList.add("SLV");
        countryList.add("GNQ");
        countryList.add("ERI");
        countryList.add("EST");
        countryList.add("ETH");
        countryList.add("FLK");
        countryList.add("FRO");
        countryList.add("FJI");
        countryList.add("FIN");
        countryList.add("FRA");
        countryList.add("GUF");
        countryList.add("PYF");
        countryList.add("ATF");
        countryList.add("GAB");
        countryList.add("GMB");
        countryList.add("GEO");
        countryList.add("DEU");
        countryList.add("GHA");
        countryList.add("GIB");
        countryList.add("GRC");
        countryList.add("GRL");
        countryList.add("GRD");
        countryList.add("GLP");
        countryList.add("GUM");
        countryList.add("GTM");
        countryList.add("GGY");
        countryList.add("GIN");
        countryList.add("GNB");
        countryList.add("GUY");
        countryList.add("HTI");
        countryList.add("HMD");
        countryList.add("VAT");
        countryList.add("HND");
        countryList.add("HKG");
        countryList.add("HUN");
        countryList.add("ISL");
        countryList.add("IND");
        countryList.add("IDN");
        countryList.add("IRN");
        countryList.add("IRQ");
        countryList.add("IRL");
        countryList.add("IMN");
        countryList.add("ISR");
        countryList.add("ITA");
        countryList.add("JAM");
        countryList.add("JPN");
        countryList.add("JEY");
        countryList.add("JOR");
        countryList.add("KAZ");
        countryList.add("KEN");
        countryList.add("KIR");
        countryList.add("PRK");
        countryList.add("KOR");
        countryList.add("KWT");
        countryList.add("KGZ");
        countryList.add("LAO");
        countryList.add("LVA");
        countryList.add("LBN");
        countryList.add("LSO");
        countryList.add("LBR");
        countryList.add("LBY");
        countryList.add("LIE");
        countryList.add("LTU");
        countryList.add("LUX");
        countryList.add("MAC");
        countryList.add("MKD");
        countryList.add("MDG");
        countryList.add("MWI");
        countryList.add("MYS");
        countryList.add("MDV");
        countryList.add("MLI");
        countryList.add("MLT");
        countryList.add("MHL");
        countryList.add("MTQ");
        countryList.add("MRT");
        countryList.add("MUS");
        countryList.add("MYT");
        countryList.add("MEX");
        countryList.add("FSM");
        countryList.add("MDA");
        countryList.add("MCO");
        countryList.add("MNG");
        countryList.add("MNE");
        countryList.add("MSR");
        countryList.add("MAR");
        countryList.add("MOZ");
        countryList.add("MMR");
        countryList.add("NAM");
        countryList.add("NRU");
        countryList.add("NPL");
        countryList.add("NLD");
        countryList.add("NCL");
        countryList.add("NZL");
        countryList.add("NIC");
        countryList.add("NER");
        countryList.add("NGA");
        countryList.add("NIU");
        countryList.add("NFK");
        countryList.add("MNP");
        countryList.add("NOR");
        countryList.add("OMN");
        countryList.add("PAK");
        countryList.add("PLW");
        countryList.add("PSE");
        countryList.add("PAN");
        countryList.add("PNG");
        countryList.add("PRY");
        countryList.add("PER");
        countryList.add("PHL");
        countryList.add("PCN");
        countryList.add("POL");
        countryList.add("PRT");
        countryList.add("PRI");
        countryList.add("QAT");
        countryList.add("REU");
        countryList.add("ROU");
        countryList.add("RUS");
        countryList.add("RWA");
        countryList.add("BLM");
        countryList.add("SHN");
        countryList.add("KNA");
        countryList.add("LCA");
        countryList.add("MAF");
        countryList.add("SPM");
        countryList.add("VCT");
        countryList.add("WSM");
        countryList.add("SMR");
        countryList.add("STP");
        countryList.add("SAU");
        countryList.add("SEN");
        countryList.add("SRB");
        countryList.add("SYC");
        countryList.add("SLE");
        countryList.add("SGP");
        countryList.add("SXM");
        countryList.add("SVK");
        countryList.add("SVN");
        countryList.add("SLB");
        countryList.add("SOM");
        countryList.add("ZAF");
        countryList.add("SGS");
        countryList.add("SSD");
        countryList.add("ESP");
        countryList.add("LKA");
        countryList.add("SDN");
        countryList.add("SUR");
        countryList.add("SJM");
        countryList.add("SWZ");
        countryList.add("SWE");
        countryList.add("CHE");
        countryList.add("SYR");
        countryList.add("TWN");
        countryList.add("TJK");
        countryList.add("TZA");
        countryList.add("THA");
        countryList.add("TLS");
        countryList.add("TGO");
        countryList.add("TKL");
        countryList.add("TON");
        countryList.add("TTO");
        countryList.add("TUN");
        countryList.add("TUR");
        countryList.add("TKM");
        countryList.add("TCA");
        countryList.add("TUV");
        countryList.add("UGA");
        countryList.add("UKR");
        countryList.add("ARE");
        countryList.add("GBR");
        countryList.add("USA");
        countryList.add("UMI");
        countryList.add("URY");
        countryList.add("UZB");
        countryList.add("VUT");
        countryList.add("VEN");
        countryList.add("VNM");
        countryList.add("VGB");
        countryList.add("VIR");
        countryList.add("WLF");
        countryList.add("ESH");
        countryList.add("YEM");
        countryList.add("ZMB");
        countryList.add("ZWE");

        // Needs content to be inflated already. The adapter is attached only after every entry is
        // added, and onCreateDialog selects a row after this returns.
        final Spinner spinnerCountry = (Spinner) content.findViewById(R.id.spinnerCountry);
        spinnerCountry.setAdapter(adapter);
    }
}
