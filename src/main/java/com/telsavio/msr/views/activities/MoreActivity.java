/*
 * Builds the "More" screen, whose rows each launch an outside action: Facebook login or logout,
 * sharing and invites by Facebook, Twitter, Messenger, email or SMS, opening the brand's social
 * pages, rating the app, and sending feedback. onCreate wires every row's click handler, and most
 * are gated on NetworkUtils reporting a connection. setupFacebookStuff must run first: it
 * initialises the SDK and creates the shared CallbackManager and AccessTokenTracker.
 * onActivityResult feeds that CallbackManager so login and dialog callbacks fire. The feedback
 * email body is assembled from device, Android and app information built with Build,
 * DisplayMetrics and PackageManager.
 */
package com.telsavio.msr.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.galnevel.cutombutton.FancyButton;
import com.galnevel.sneaker.Sneaker;
import com.telsavio.msr.R;
import com.telsavio.msr.app.AppController;
import com.telsavio.msr.constants.Constant;
import com.telsavio.msr.utils.DialogUtils;
import com.telsavio.msr.utils.NetworkUtils;
import com.telsavio.msr.utils.PreferencesUtils;
import com.telsavio.msr.views.volley.RoundNetworkImageView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Locale;

public class MoreActivity extends AppCompatActivity {

    final String TAG = getClass().getSimpleName();

    /**
     * Created in setupFacebookStuff and started on a login attempt; each token change refreshes
     * the login button text and the profile panel. It is stopped in onDestroy.
     */
    AccessTokenTracker mAccessTokenTracker;
    /**
     * Shared by the login, app invite and Messenger dialog callbacks; it only sees results because
     * onActivityResult forwards every result to it.
     */
    CallbackManager callbackManager;
    AppInviteDialog mInvititeDialog;

    /**
     * Request code for the Facebook and Twitter page intents; onActivityResult has no branch for
     * it beyond the callback forwarding.
     */
    private final int REQUEST_CODE_ACTIVITY = 0;
    /**
     * Compared in onRequestPermissionsResult, where a granted result sends the SMS invite.
     */
    private static final int REQUEST_PERMISSIONS_SEND_SMS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        // Shows the up arrow; tapping it reaches onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final FancyButton button = (FancyButton) findViewById(R.id.buttonFacebookLogin);


        TextView tvShareOnFacebook =  (TextView) findViewById(R.id.tvShareOnFacebook);
        TextView tvLikeUs = (TextView) findViewById(R.id.tvLikeUs);
        TextView tvShareOnTwitter = (TextView) findViewById(R.id.tvShareOnTwitter);
        TextView tvFollowUs = (TextView) findViewById(R.id.tvFowllowUs);
        TextView tvInviteViaMessenger = (TextView) findViewById(R.id.tvInviteViaMessenger);
        TextView tvInviteViaEmail = (TextView) findViewById(R.id.tvInviteViaEmail);
        TextView tvInviteViaSMS = (TextView) findViewById(R.id.tvInviteViaSMS);
        TextView tvReportProblem = (TextView) findViewById(R.id.tvReportProblem);
        TextView tvRateThisApp = (TextView) findViewById(R.id.tvRateThisApp);


        // Must run before the click listeners are used, because the login listener dereferences
        // mAccessTokenTracker and the SDK must be initialised before any LoginManager or dialog
        // call.
        setupFacebookStuff(button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button toggles: with a current access token it logs out, otherwise it starts
                // a login. Offline, it only shows a warning banner.
                boolean networkAvailnebale = NetworkUtils.isNetworkAvailable(MoreActivity.this);

                if (networkAvailnebale){
                    if(AccessToken.getCurrentAccessToken() != null){

                        LoginManager.getInstance().logOut();
                    }else {

                        // Tracking starts here so that the token set by the login flow triggers
                        // updateFacebookButtonUI through the tracker.
                        mAccessTokenTracker.startTracking();
                        // Read permissions and publish permissions are requested as two separate
                        // login calls, one after the other.
                        LoginManager.getInstance().logInWithReadPermissions(MoreActivity.this, Arrays.asList("email", "public_profile"));
                        LoginManager.getInstance().logInWithPublishPermissions(MoreActivity.this, Arrays.asList("publish_actions"));
                    }
                }else {

                    Sneaker.with(MoreActivity.this)
                            .setMessage(getResources().getString(R.string.internet_not_connected))
                            .sneakWarning();
                }
            }
        });

        // Like every other network-dependent row below, this checks connectivity first and shows
        // the same warning banner when offline instead of acting.
        tvShareOnFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean networkAvailable = NetworkUtils.isNetworkAvailable(MoreActivity.this);

                if (networkAvailable){

                    shareOnFacebook(MoreActivity.this);
                }else{

                    Sneaker.with(MoreActivity.this)
                            .setMessage(getResources().getString(R.string.internet_not_connected))
                            .sneakWarning();
                }
            }
        });

        tvLikeUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean networkAvailable = NetworkUtils.isNetworkAvailable(MoreActivity.this);

                if (networkAvailable){

                    likeUsOnFacebook(MoreActivity.this);
                }else{

                    Sneaker.with(MoreActivity.this)
                            .setMessage(getResources().getString(R.string.internet_not_connected))
                            .sneakWarning();
                }
            }
        });

        tvShareOnTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean networkAvailable = NetworkUtils.isNetworkAvailable(MoreActivity.this);

                if (networkAvailable){

                    shareOnTwitter(MoreActivity.this);
                }else{

                    Sneaker.with(MoreActivity.this)
                            .setMessage(getResources().getString(R.string.internet_not_connected))
                            .sneakWarning();
                }
            }
        });

        tvFollowUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean networkAvailable = NetworkUtils.isNetworkAvailable(MoreActivity.this);

                if (networkAvailable){

                    followUsOnTwitter(MoreActivity.this);
                }else{

                    Sneaker.with(MoreActivity.this)
                            .setMessage(getResources().getString(R.string.internet_not_connected))
                            .sneakWarning();
                }
            }
        });

        tvInviteViaMessenger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean networkAvailable = NetworkUtils.isNetworkAvailable(MoreActivity.this);

                if (networkAvailable){

                    inviteViaMessenger(MoreActivity.this);
                }else{

                    Sneaker.with(MoreActivity.this)
                            .setMessage(getResources().getString(R.string.internet_not_connected))
                            .sneakWarning();
                }
            }
        });

        tvInviteViaEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean networkAvailable = NetworkUtils.isNetworkAvailable(MoreActivity.this);

                if (networkAvailable){

                    inviteFriendViaEmail(MoreActivity.this);
                }else{

                    Sneaker.with(MoreActivity.this)
                            .setMessage(getResources().getString(R.string.internet_not_connected))
                            .sneakWarning();
                }
            }
        });

        // The SMS invite is the only sharing row with no network check, since it hands off to the
        // device's messaging app.
        tvInviteViaSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                inviteFriendViaSMS(MoreActivity.this);
            }
        });

        tvReportProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean networkAvailable = NetworkUtils.isNetworkAvailable(MoreActivity.this);

                if (networkAvailable){

                    sendUsYourFeedback(MoreActivity.this);
                }else{

                    Sneaker.with(MoreActivity.this)
                            .setMessage(getResources().getString(R.string.internet_not_connected))
                            .sneakWarning();
                }


            }
        });

        tvRateThisApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Uri uri = Uri.parse("market://details?id=" + MoreActivity.this.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // To count with Play market backstack, After pressing back button,
                // to taken back to our application, we need to add following flags to intent.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + MoreActivity.this.getPackageName())));
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes this screen; every other item goes to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * If this method is called, it will change the text of the view from 'Login' to 'Logout' or
     * reverse
     * @param button
     */
    private void updateFacebookButtonUI(FancyButton button){

        if (AccessToken.getCurrentAccessToken() != null){

            button.setText(getString(R.string.button_logout));
            // Both branches refresh the profile panel, so it is shown after login and hidden again
            // after logout.
            updateFacebookUserUI();
        }else{

            button.setText(getString(R.string.button_login));
            updateFacebookUserUI();
        }
    }

    private void updateFacebookUserUI(){

        LinearLayout layout = (LinearLayout) findViewById(R.id.layoutFacebookUserProfile);

        Profile profile = Profile.getCurrentProfile();

        // A null current Profile hides the whole profile layout rather than showing empty fields.
        if (profile != null){

            layout.setVisibility(View.VISIBLE);

            ImageLoader imageLoader = AppController.getInstance().getImageLoader();

            String url = new String("https://graph.facebook.com/" + profile.getId() +"/picture?width=100&height=100");

            RoundNetworkImageView profilePictureView = (RoundNetworkImageView) findViewById(R.id.imageViewFacebookUserImage);
            TextView nameTextView = (TextView) findViewById(R.id.tvFacebookUserName);

            profilePictureView.setImageUrl(url,imageLoader);
            nameTextView.setText(profile.getName());

        }else{

            layout.setVisibility(View.GONE);
        }

    }

    private void setupFacebookStuff(final FancyButton buttonFacebookLogin){

        // SDK initialisation comes first, since the CallbackManager, the tracker and the dialogs
        // created below all depend on it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        callbackManager = CallbackManager.Factory.create();
        mAccessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

                updateFacebookButtonUI(buttonFacebookLogin);
            }
        };
        // A successful login refreshes the button and the profile panel directly, as well as
        // through the tracker; cancel and error leave the UI unchanged.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                updateFacebookButtonUI(buttonFacebookLogin);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {


            }
        });

        // The invite dialog is created and registered on the shared CallbackManager; its callbacks
        // take no action.
        mInvititeDialog = new AppInviteDialog(this);

        mInvititeDialog.registerCallback(callbackManager, new FacebookCallback<AppInviteDialog.Result>() {
            @Override
            public void onSuccess(AppInviteDialog.Result result) {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });


        // Syncs the button text and profile panel with any token already present when the screen
        // opens.
        updateFacebookButtonUI(buttonFacebookLogin);
    }

    /**
     * Shares a link to the app's store page. The title is the app name and the description is the
     * facebook_twitter_post_description template formatted with that name. Any exception is
     * printed and swallowed, so the tap then has no visible effect.
     */
    private void shareOnFacebook(Context context){

        try {

            String title = getString(R.string.app_name);
            String description = String.format(getResources().getString(R.string.facebook_twitter_post_description), title);
            String appLinkUrl = "http://play.google.com/store/apps/details?id=" + context.getPackageName();

            ShareDialog shareDialog = new ShareDialog(this);

            ShareLinkContent linkContent = new ShareLinkContent.Builder().
                    setContentTitle(title)
                    .setContentDescription(description)
                    .setContentUrl(Uri.parse(appLinkUrl))
                    .build();

            shareDialog.show(linkContent);

        }catch (Exception e){

            e.printStackTrace();
        }
    }

    /**
     * Chooses between the Facebook app and the browser. getPackageInfo throws when the app package
     * is not installed, and the catch then switches to the web page URL.
     */
    private void likeUsOnFacebook(Context context){

        Intent facebookIntent;

        try {
            //Check if app is installed just to know if you are going to open page on facebook app or on browser
            PackageInfo facebookApp = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);

            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + "000000000000000"));
        }catch (Exception e){

            facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplebrand/"));
        }

        // Started with REQUEST_CODE_ACTIVITY and followed by a right-to-left slide transition.
        startActivityForResult(facebookIntent, REQUEST_CODE_ACTIVITY);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Works the same way as likeUsOnFacebook: if the Twitter app package lookup succeeds it uses
     * the app's user URI, otherwise the web profile URL.
     */
    private void followUsOnTwitter(Context context){

        Intent intent;

        try {
            //Check if app is installed just to know if you are going to open page on twitter app or on browser
            PackageInfo twitterApp = context.getPackageManager().getPackageInfo("com.twitter.android", 0);

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + "ExampleBrand"));
        }catch (Exception e){

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/ExampleBrand"));
        }

        startActivityForResult(intent, REQUEST_CODE_ACTIVITY);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    /**
     * Opens Twitter's web tweet intent with the same description text and store link used for
     * Facebook. Any exception, including a missing browser, is silently ignored.
     */
    private void shareOnTwitter(Context context){

        try {

            String title = getString(R.string.app_name);
            String description = String.format(getResources().getString(R.string.facebook_twitter_post_description), title);
            String appLinkUrl = "http://play.google.com/store/apps/details?id=" + context.getPackageName();

            String url = String.format("https://twitter.com/intent/tweet?text=%s&url=%s",
                    description, appLinkUrl);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);

        }catch (Exception e){}
    }

    /**
     * The Messenger dialog is registered on the shared CallbackManager, but its callbacks do
     * nothing. If canShow reports that link content cannot be shown, a "Messenger not installed"
     * dialog appears instead.
     */
    private void inviteViaMessenger(Context context){

        MessageDialog messageDialog = new MessageDialog(MoreActivity.this);
        messageDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {

                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                });

        boolean hasMessenger = MessageDialog.canShow(ShareLinkContent.class);

        if (hasMessenger){

            String title = getString(R.string.app_name);
            String description = String.format(getResources().getString(R.string.facebook_twitter_post_description), title);
            String appLinkUrl = "http://play.google.com/store/apps/details?id=" + context.getPackageName();

            ShareLinkContent linkContent = new ShareLinkContent.Builder().
                    setContentTitle(title)
                    .setContentDescription(description)
                    .setContentUrl(Uri.parse(appLinkUrl))
                    .build();

            messageDialog.show(linkContent);

        }else {

            DialogUtils.showDialogFBMessengerNotInstalled(context);
        }
    }

    /**
     * Opens an email chooser with an empty mailto address, so the user picks the recipient. The
     * subject is the app name, and the body is the share_invite_friend template filled with the
     * app name and store link.
     */
    private void inviteFriendViaEmail(Context context){

        String title = getString(R.string.app_name);
        String appLinkUrl = "http://play.google.com/store/apps/details?id=" + context.getPackageName();

        String invite = context.getString(R.string.share_invite_friend, title, appLinkUrl);

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(Intent.EXTRA_TEXT, invite);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }


    /**
     * A thin wrapper; sendSMS is also called directly when the SMS permission is granted.
     */
    private void inviteFriendViaSMS(Context context){

        sendSMS(context);
    }

    /**
     * Builds the same invite text as the email invite and hands it to the messaging app through
     * ACTION_SENDTO on an sms: URI. The text travels both as the URI fragment and as the sms_body
     * extra.
     */
    private void sendSMS(Context context){

        String title = getString(R.string.app_name);
        String appLinkUrl = "http://play.google.com/store/apps/details?id=" + context.getPackageName();

        String invite = context.getString(R.string.share_invite_friend, title, appLinkUrl);

        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("sms", "", invite));
        intent.putExtra("sms_body", invite);
        startActivity(intent);
    }

    /**
     * Composes a feedback email to the fixed support address. The subject has the form "Feedback:
     * <app name> - Android". The body is the feedback_message template merged with the device,
     * Android and app blocks, passed to Constant.getFeedbackMessage in that order.
     */
    private void sendUsYourFeedback(Context context){

        String type = "Feedback";

        String emailSubject = String.format("%s: %s - Android", type, getString(R.string.app_name));

        String androidInformation = getAndroidInformation();
        String deviceInformation = getDeviceInformation();
        String appInformation = getApplicationInformation();
        String feedbackMessage = Constant.getFeedbackMessage(context.getString(R.string.feedback_message),
                deviceInformation, androidInformation, appInformation);


        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "support@examplebrand.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, feedbackMessage);

        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }


    /**
     * Reports the release string and incremental build, then finds the VERSION_CODES constant name
     * for the running SDK by reflection.
     */
    private String getAndroidInformation(){

        StringBuilder builder = new StringBuilder();

        builder.append("\nAndroid Version : ");
        builder.append(Build.VERSION.RELEASE + ", Inc: " + Build.VERSION.INCREMENTAL);

        // Every public field of VERSION_CODES is read with getInt. The object argument is ignored
        // because the fields are static. A field that cannot be read keeps -1, so it never matches
        // SDK_INT. On SDK 23, for example, this appends "Version Name : M" and "API Number : 23".
        final Field[] fields = Build.VERSION_CODES.class.getFields();
        for (final Field field : fields) {
            String fieldName = field.getName(); int fieldValue = -1;

            try {
                fieldValue = field.getInt(new Object());
            }
            catch (final IllegalArgumentException e) {
                e.printStackTrace();
            }
            catch (final IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (final NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                builder.append("\nVersion Name : ");
                builder.append(fieldName);
                builder.append("\nAPI Number : ");
                builder.append(fieldValue);
            }
        }

        return builder.toString();
    }

    /**
     * Lists the app name, version name and code, and the saved kit version from PreferencesUtils.
     * If the package lookup throws, only the app name line is returned.
     */
    private String getApplicationInformation(){

        StringBuilder builder = new StringBuilder();

        builder.append("\nApp Name : ");
        builder.append(getString(R.string.app_name));

        try {

            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);

            builder.append("\nApp Version : v");
            // For example, versionName 1.2 with versionCode 5 appends "v1.2(5)".
            builder.append(info.versionName + "(" + info.versionCode + ")");

            builder.append("\nKit Version : ");
            builder.append(PreferencesUtils.KitVersion.getSave());

        }catch (Exception e){}

        return builder.toString();
    }

    /**
     * Describes the brand, model, screen size in pixels and density bucket of the default display.
     */
    private String getDeviceInformation(){

        StringBuilder builder = new StringBuilder();

        builder.append("\nBrand : ");
        builder.append(Build.BRAND);

        builder.append("\nModel : ");
        builder.append(Build.MODEL);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        builder.append("\nDimensions: ");
        builder.append(metrics.widthPixels + " x " + metrics.heightPixels);

        // Only the six standard density constants get a named label; any other value, such as 420,
        // falls to the default and is printed raw as "Unknown - 420".
        switch(metrics.densityDpi){

            case DisplayMetrics.DENSITY_LOW: builder.append("\nDensity : Low-density (ldpi)");
                break;
            case DisplayMetrics.DENSITY_MEDIUM: builder.append("\nDensity : Medium-density (mdpi)");
                break;
            case DisplayMetrics.DENSITY_HIGH: builder.append("\nDensity : High-density (hdpi)");
                break;
            case DisplayMetrics.DENSITY_XHIGH: builder.append("\nDensity : Extra high-density (xhdpi)");
                break;
            case DisplayMetrics.DENSITY_XXHIGH: builder.append("\nDensity : Extra-extra high-density (xxhdpi)");
                break;
            case DisplayMetrics.DENSITY_XXXHIGH: builder.append("\nDensity : Extra--extra-extra high-density (xxxhdpi)");
                break;
            default: builder.append("\nDensity : Unknown - " + metrics.densityDpi);

        }

        return builder.toString();
    }

    /**
     * Combines the configuration locale code, the default display language and the display name of
     * the country from getUserCountryCode.
     */
    private String getLocalformation(Context context){

        String language = "\nLanguage code : " + getResources().getConfiguration().locale.toString();
        language += "\nLanguage : " + java.util.Locale.getDefault().getDisplayLanguage();

        String country = "\nCountry : " + new Locale("", getUserCountryCode(context)).getDisplayCountry();

        return language + country;
    }

    
    /**
     * Get ISO 3166-1 alpha-2 country code for this device (or null if not available)
     * @param context Context reference to get the TelephonyManager instance from
     * @return country code 
     */

    public static String getUserCountryCode(Context context) {
        // Prefers the SIM country code, then the network country code, which is skipped on CDMA
        // phones. Only a two-letter value is accepted, and it is lowercased, so "US" becomes "us".
        // Any exception, or no usable code, returns null.
        try {

            final TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            }

            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // Network country is not used on CDMA

                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }

        }
        catch (Exception e) 
        {}
        
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the SMS permission request is handled; a granted first result sends the SMS invite
        // straight away.
        if ( requestCode == REQUEST_PERMISSIONS_SEND_SMS ){

            if ( grantResults[0] == PackageManager.PERMISSION_GRANTED){

                sendSMS(MoreActivity.this);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarding to the CallbackManager is what delivers the Facebook login and dialog results
        // to the callbacks registered above.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        // Results with request code 111 get the top and bottom slide transition on return.
        if (requestCode == 111) {

            overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Stops the tracker so token changes no longer reach the button of a destroyed activity.
        mAccessTokenTracker.stopTracking();
    }
}
