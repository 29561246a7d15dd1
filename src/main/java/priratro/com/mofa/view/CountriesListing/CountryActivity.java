/*
 * Shows one country's detail screen: its flag and name at the top, and tab pages below chosen by
 * MainActivity.selectedSection. The launching screen passes the country code plus the thumbnail's
 * screen position and size as extras. On a fresh start, a pre-draw listener compares these with
 * the laid-out flag to get translation and scale deltas. enterAnimation then grows the flag from
 * the thumbnail while the white background fades in. Back runs exitAnimation with the same deltas
 * and finishes once the flag is back over the thumbnail.
 */
package priratro.com.mofa.view.CountriesListing;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import priratro.com.mofa.Globals;
import priratro.com.mofa.MainActivity;
import priratro.com.mofa.R;
import priratro.com.mofa.model.Country;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class CountryActivity extends AppCompatActivity {

    /**
     * Length in milliseconds of every flag animation and background fade, both entering and
     * leaving.
     */
    private static final int ANIM_DURATION = 250;
    /**
     * Thumbnail bounds read from the intent extras; a missing int extra reads as 0.
     */
    private int thumbnailTop;
    private int thumbnailLeft;
    private int thumbnailWidth;
    private int thumbnailHeight;
    /**
     * Offsets and scale factors from the full-size flag to the thumbnail. onPreDraw computes them,
     * and exitAnimation reuses them to send the flag back.
     */
    private int mLeftDelta;
    private int mTopDelta;
    private float mWidthScale;
    private float mHeightScale;
    /**
     * Root layout background; its alpha is animated to fade the screen in and out.
     */
    private ColorDrawable colorDrawable;
    private ImageView imageView;
    /**
     * Stays null when the code matches no country. In that case no views are filled and Back
     * finishes at once.
     */
    private Country country = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country);
        Globals.setFonts();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        thumbnailTop = extras.getInt("top");
        thumbnailLeft = extras.getInt("left");
        thumbnailWidth = extras.getInt("width");
        thumbnailHeight = extras.getInt("height");
        String code = intent.getStringExtra("code");
        country = Country.getCountry(code);
        if(country != null) {
            LinearLayout rootLay = (LinearLayout) findViewById(R.id.country_cell_frame);
            imageView = (ImageView) findViewById(R.id.flag_view);
            TextView nameView = (TextView) findViewById(R.id.nameView);


            colorDrawable = new ColorDrawable(Color.WHITE);
            rootLay.setBackground(colorDrawable);
            nameView.setText(country.getName());
            imageView.setImageDrawable(country.getFlag());
            setupSmartTab();

            // Turns off the window transition, so only the custom flag animation plays.
            overridePendingTransition(0,0);
            // Only on a fresh start: after a recreate the flag shows in place without the enter
            // animation.
            if (savedInstanceState == null) {
                ViewTreeObserver observer = imageView.getViewTreeObserver();
                observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed straight away, so the measuring and the enter animation run for
                        // the first frame only.
                        imageView.getViewTreeObserver().removeOnPreDrawListener(this);

                        // Figure out where the thumbnail and full size versions are, relative
                        // to the screen and each other
                        int[] screenLocation = new int[2];
                        imageView.getLocationOnScreen(screenLocation);
                        // Example: a thumbnail at left 40 whose full-size flag lands at screen x
                        // 16 gives mLeftDelta 24, so translating by 24 puts the flag over the
                        // thumbnail.
                        mLeftDelta = thumbnailLeft - screenLocation[0];
                        mTopDelta = thumbnailTop - screenLocation[1];

                        // Scale factors to make the large version the same size as the thumbnail
                        mWidthScale = (float) thumbnailWidth / imageView.getWidth();
                        // Read here because width and height are known only after layout. For
                        // example, a 120-pixel thumbnail over a 480-pixel flag gives a scale of
                        // 0.25.
                        mHeightScale = (float) thumbnailHeight / imageView.getHeight();

                        enterAnimation();

                        // Lets this first frame draw, with the flag already scaled and moved onto
                        // the thumbnail by enterAnimation.
                        return true;
                    }
                });
            }
        }

    }


    /**
     * Builds the tab pages from the selected section: local gives local missions and warnings,
     * missions gives foreign missions and warnings, and visas gives visas only. Any other section
     * gives all four pages. Every page gets the same bundle holding the country code, which each
     * fragment uses to look the country up.
     */
    private void setupSmartTab()
    {
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        Bundle b = new Bundle();
        b.putString("code",country.getCode());
        final FragmentPagerItems pages = new FragmentPagerItems(this);
        switch (MainActivity.selectedSection){
            case local:
                pages.add(FragmentPagerItem.of(getString(R.string.LOCAL), LocalMissionFragment.class, b));
                pages.add(FragmentPagerItem.of(getString(R.string.WARNINGS), WarningsFragment.class, b));
                break;
            case missions:
                pages.add(FragmentPagerItem.of(getString(R.string.MISSION), MissionsFragment.class, b));
                pages.add(FragmentPagerItem.of(getString(R.string.WARNINGS), WarningsFragment.class, b));
                break;
            case visas:
                pages.add(FragmentPagerItem.of(getString(R.string.VISAS), VisaFragment.class, b));
                break;
            default:
                pages.add(FragmentPagerItem.of(getString(R.string.LOCAL), LocalMissionFragment.class, b));
                pages.add(FragmentPagerItem.of(getString(R.string.MISSION), MissionsFragment.class, b));
                pages.add(FragmentPagerItem.of(getString(R.string.VISAS), VisaFragment.class, b));
                pages.add(FragmentPagerItem.of(getString(R.string.WARNINGS), WarningsFragment.class, b));
        }

        final FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), pages);
        // The pager gets its adapter before the tab strip is bound to it, since the strip takes
        // its tabs from that adapter's pages.
        viewPagerTab.setCustomTabView(R.layout.smart_tab_indicator,R.id.tab_title);
        viewPager.setAdapter(adapter);
        viewPagerTab.setViewPager(viewPager);
    }

    /**
     * The enter animation scales the picture in from its previous thumbnail
     * size/location. In parallel, the background of the activity is fading in.
     */
    public void enterAnimation() {


        // The pivot sits at the top-left corner, so scaling keeps that corner fixed and the
        // translation deltas, measured from the same corner, line up with the thumbnail.
        imageView.setPivotX(0);
        imageView.setPivotY(0);
        imageView.setScaleX(mWidthScale);
        imageView.setScaleY(mHeightScale);
        imageView.setTranslationX(mLeftDelta);
        imageView.setTranslationY(mTopDelta);

        // Animate scale and translation to go from thumbnail to full size
        TimeInterpolator decelerator = new DecelerateInterpolator();
        // Runs from the thumbnail state set above back to natural size and place; the decelerating
        // curve slows the flag as it settles.
        imageView.animate().setDuration(ANIM_DURATION).scaleX(1).scaleY(1).
                translationX(0).translationY(0).setInterpolator(decelerator);

        // Fade in the background
        ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0, 255);
        bgAnim.setDuration(ANIM_DURATION);
        bgAnim.start();
    }


    /**
     * The exit animation is basically a reverse of the enter animation; the
     * background fades out and the other views are hidden.
     *
     * @param endAction This action gets run after the animation completes
     */
    public void exitAnimation(final Runnable endAction) {

        // Given a single value, the animator runs from the drawable's current alpha down to 0.
        ObjectAnimator bgAnim = ObjectAnimator.ofInt(colorDrawable, "alpha", 0);
        bgAnim.setDuration(ANIM_DURATION);
        bgAnim.start();
        ViewPager viewPager = (ViewPager)findViewById(R.id.viewpager);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        TextView nameView = (TextView) findViewById(R.id.nameView);

        // Hides the name, pages and tabs at once, so only the shrinking flag and the fading
        // background remain.
        nameView.setVisibility(View.INVISIBLE);
        viewPager.setVisibility(View.INVISIBLE);
        viewPagerTab.setVisibility(View.INVISIBLE);

        // The accelerating curve speeds the flag up as it leaves. endAction is tied to the flag
        // animation; the fade has the same duration, so both end together.
        TimeInterpolator accelerator = new AccelerateInterpolator();
        // Animate image back to thumbnail size/location
            imageView.animate().setDuration(ANIM_DURATION).scaleX(mWidthScale)
                    .scaleY(mHeightScale).translationX(mLeftDelta)
                    .translationY(mTopDelta)
                    .setInterpolator(accelerator).withEndAction(endAction);

    }

    @Override
    public void onBackPressed() {
            // With an unknown code nothing was set up to animate back, so the screen just closes.
            if (country == null) {
                finish();
                return;
            }
            // finish is called from the end action, so the activity stays up until the flag is
            // back over the thumbnail.
            exitAnimation(new Runnable() {
                public void run() {
                    finish();
                }
            });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the font library can apply custom fonts to inflated views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_country, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action; any other item goes to the default
        // handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
