/*
 * Covers the homepage editor of alice's main organisation, its editor sub-screens and the public
 * preview. hub walks from the me tab through my organisations to that organisation and on to
 * CompanyHomepageActivity, keeping the organisation screen in a field so a test can later open the
 * preview from it. Most editors are first committed with missing or invalid input to see a
 * validation toast or a refused save, then committed with valid input. The test then waits for the
 * editor to finish before reading the "homepages" row for c1001 or the honors and services tables.
 * List screens and the hub are resumed after a child editor closes so that their contents and
 * counters are re-read.
 */
package webapp.xinlianpu.com.xinlianpu.me.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static webapp.xinlianpu.com.xinlianpu.me.steps.Me2Steps.*;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.home.HomeSteps;
import webapp.xinlianpu.com.xinlianpu.home.ui.NewsDetailActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CompanyHomepageActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CompanyHonorActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CompanyHonorDetailActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CompanyServiceActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.CompanyServiceDetailActivity;
import webapp.xinlianpu.com.xinlianpu.me.ui.WebViewActivity;

/** The homepage an organisation's manager edits, reached from the organisation's screen, and its public preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomepageTest {

    private AppRun run;
    /**
     * Set by hub as a side effect, so only tests that have called hub may use it.
     */
    private Activity organisation;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Me tab, my organisations, the main one, its homepage editor. */
    private Activity hub() throws Exception {
        // Each open starts the next screen from a clicked view, so the order of these three steps
        // is the navigation order and cannot be changed.
        Activity groups = openFromMe(meTab("alice", "alice123"), R.id.linearMyGroup);
        organisation = open(groups, R.id.linearHomeCompany);
        Activity hub = open(organisation, R.id.company_logo_ll);
        assertTrue(hub instanceof CompanyHomepageActivity);
        return hub;
    }

    private Store.Row homepage() {
        // Re-queries the store on every call, so it reflects values saved after an editor has
        // closed.
        return run.server.store().table("homepages").find("resourceId", "c1001");
    }

    private static void pickDate(int year) throws Exception {
        // Takes whatever dialog was shown last, so this works only right after the end-time field
        // has opened a DatePickerDialog.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Only the year varies; the month index is zero-based as DatePicker expects, and the day
        // is fixed.
        dialog.updateDate(year, 5, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void anHonorWithAPictureShowsInTheListAndOnThePreview() throws Exception {
        Activity hub = hub();
        Activity honors = open(hub, R.id.company_honor_ll);
        assertTrue(honors instanceof CompanyHonorActivity);
        // The organisation starts with no honors.
        assertEquals(0, rows(honors, R.id.rcv).size());

        Activity add = open(honors, R.id.add_tv);
        assertTrue(add instanceof CompanyHonorDetailActivity);
        type(add, R.id.name_et, "Design award 2025");
        type(add, R.id.company_et, "City design council");
        add.findViewById(R.id.save_tv).performClick();
        // Saving with a name and issuer but no picture is refused with the upload-picture toast,
        // before the end date is checked.
        toast(string(R.string.text_upload_pic));
        // The first cell of the picture grid is the add tile; after one picture the grid holds two
        // cells, the picture and the tile.
        rows(add, R.id.rcv).get(0).findViewById(R.id.bg_ll).performClick();
        pickPicture(add, "award.png");
        waitFor(() -> rows(add, R.id.rcv).size() == 2);
        pause();
        add.findViewById(R.id.save_tv).performClick();
        // With a picture attached, the next refusal is for the missing end date.
        toast(string(R.string.pls_select_end_time));
        add.findViewById(R.id.valid_end_time_tv).performClick();
        pickDate(2030);
        pause();
        add.findViewById(R.id.save_tv).performClick();
        waitFor(add::isFinishing);

        Store.Row honor = run.server.store().table("companyHonors").find("honorName", "Design award 2025");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> pictures = (List<Map<String, Object>>) honor.get("attachments");
        // Exactly one attachment is stored for the honor, matching the one picture picked.
        assertEquals(1, pictures.size());
        // The honors list is resumed so that it reloads and shows the new honor.
        resume(honors);
        assertTrue(String.join(" ", rowTexts(honors, R.id.rcv)).contains("Design award 2025"));
        AppRun.screenshot(honors, "me2-honors");

        // the public homepage shows the honor with its picture
        organisation.findViewById(R.id.company_homepage).performClick();
        Activity preview = next();
        // The preview screen receives its page address in the PROMOTION_URL extra; fetching that
        // page checks the HTML for the honor name and the stored picture url.
        String address = preview.getIntent().getStringExtra(NewsDetailActivity.PROMOTION_URL);
        assertTrue(address, address.contains("r/h/info?rId=c1001"));
        String page = HomeSteps.fetch(address);
        assertTrue(page.contains("Design award 2025"));
        assertTrue(page.contains(String.valueOf(pictures.get(0).get("url"))));
    }

    @Test
    public void theEditorsSaveLogoLabelsAndContactAndTheCompletenessGrows() throws Exception {
        Activity hub = hub();
        assertEquals("Demo Studio", text(hub, R.id.company_name_tv));
        assertEquals("12", text(hub, R.id.total_visits_tv));
        // The visit count and the completeness percentage start from seeded values.
        assertEquals("37%", text(hub, R.id.progress_tv));

        Activity basic = open(hub, R.id.basic_info_ll);
        assertEquals("Demo Studio", text(basic, R.id.company_name_tv));
        basic.findViewById(R.id.logo_iv).performClick();
        pickPicture(basic, "logo.png");
        basic.findViewById(R.id.commit_tv).performClick();
        waitFor(basic::isFinishing);
        assertNotNull(homepage().get("logo"));

        Activity labels = open(hub, R.id.business_label_ll);
        labels.findViewById(R.id.add_tv).performClick();
        // Pressing add with an empty label field only shows the enter-content toast.
        toast(string(R.string.pls_enter_content));
        type(labels, R.id.label_et, "Packaging");
        pause();
        labels.findViewById(R.id.add_tv).performClick();
        labels.findViewById(R.id.commit_tv).performClick();
        waitFor(labels::isFinishing);
        // The seeded Branding tag stays first and the new label is appended after it.
        assertEquals("[Branding, Packaging]", String.valueOf(homepage().get("tags")));

        Activity contact = open(hub, R.id.contact_way_ll);
        type(contact, R.id.phone_et, "010-88880000");
        contact.findViewById(R.id.commit_tv).performClick();
        // A phone number alone is not enough; the editor asks for an email before saving.
        toast(string(R.string.text_input_email));
        type(contact, R.id.email_et, "hello@demo.studio");
        ((CheckBox) contact.findViewById(R.id.phone_cb)).setChecked(true);
        pause();
        contact.findViewById(R.id.commit_tv).performClick();
        waitFor(contact::isFinishing);
        assertEquals("010-88880000", homepage().str("registrationPhone"));
        // The checked phone box is stored as isShowPhone 1.
        assertEquals(1, homepage().integer("isShowPhone"));

        resume(hub);
        // After the logo, label and contact edits, the reloaded hub shows a higher completeness.
        assertEquals("62%", text(hub, R.id.progress_tv));
        Activity howTo = open(hub, R.id.perfect_tv);
        assertTrue(howTo instanceof WebViewActivity);
        // The how-to link opens a WebViewActivity whose url extra points at the perfection page.
        assertTrue(howTo.getIntent().getStringExtra("url").contains("r/h/perfection/"));
    }

    @Test
    public void businessRegistrationAndBankAccount() throws Exception {
        Activity hub = hub();
        Activity business = open(hub, R.id.business_info_ll);
        type(business, R.id.registered_capital_et, "1,000,000 CNY");
        type(business, R.id.code_et, "91110000");
        type(business, R.id.registered_address_et, "1 Studio Road, Beijing");
        type(business, R.id.business_scope_et, "Design services");
        business.findViewById(R.id.commit_tv).performClick();
        // An eight-character code is refused with the at-least-fifteen toast; the
        // eighteen-character code typed next is accepted.
        toast(string(R.string.unified_social_credit_code_fifteen_at_least));
        type(business, R.id.code_et, "91110000MA01ABCD2X");
        pause();
        business.findViewById(R.id.commit_tv).performClick();
        waitFor(business::isFinishing);
        assertEquals("91110000MA01ABCD2X", homepage().str("creditCode"));
        // provinceId is not typed on this screen, yet the test expects it in the saved row.
        assertEquals("r110000", homepage().str("provinceId"));

        Activity bank = open(hub, R.id.gathering_info_ll);
        type(bank, R.id.account_name_et, "Demo Studio Ltd");
        type(bank, R.id.sub_branch_name_et, "Chaoyang branch");
        type(bank, R.id.bank_account_et, "6222");
        bank.findViewById(R.id.commit_tv).performClick();
        // settle lets the refused request come back before the check that the screen is still
        // open.
        settle();
        // the server checks the number
        assertFalse(bank.isFinishing());
        type(bank, R.id.bank_account_et, "6222020012345678");
        pause();
        bank.findViewById(R.id.commit_tv).performClick();
        waitFor(bank::isFinishing);
        // The whole account map is compared as a string, so key order matters; bankNameId,
        // provinceId and cityId are not typed here but are expected in the saved map.
        assertEquals("{accountName=Demo Studio Ltd, bankAccount=6222020012345678, bankNameId=b1, branchName=Chaoyang branch, "
                + "provinceId=r110000, cityId=r110100}", String.valueOf(homepage().get("account")));
    }

    @Test
    public void detailInfoNeedsAnIntroduction() throws Exception {
        Activity hub = hub();
        Activity detail = open(hub, R.id.detail_info_ll);
        // The editor is prefilled with the seeded introduction and industry rows.
        assertEquals("A small design studio in Beijing.", text(detail, R.id.intro_et));
        assertTrue(String.join(" ", rowTexts(detail, R.id.recyclerIndustryInfo)).contains("Information technology Software (Enterprise software)"));
        // Clearing the introduction makes the commit fail with the enter-content toast, and the
        // screen stays open.
        type(detail, R.id.intro_et, "");
        detail.findViewById(R.id.commit_tv).performClick();
        toast(string(R.string.pls_enter_content));
        assertFalse(detail.isFinishing());
        type(detail, R.id.intro_et, "Brand and packaging design since 2015.");
        pause();
        detail.findViewById(R.id.commit_tv).performClick();
        waitFor(detail::isFinishing);
        assertEquals("Brand and packaging design since 2015.", homepage().str("content"));
        // The scale field, not touched here, keeps its seeded value through the save.
        assertEquals("10-20", homepage().str("scale"));
    }

    @Test
    public void productsAndServicesWithPictures() throws Exception {
        Activity hub = hub();
        Activity services = open(hub, R.id.service_ll);
        assertTrue(services instanceof CompanyServiceActivity);
        assertTrue(String.join(" ", rowTexts(services, R.id.rcv)).contains("Brand identity"));

        Activity add = open(services, R.id.add_tv);
        assertTrue(add instanceof CompanyServiceDetailActivity);
        type(add, R.id.name_et, "Packaging design");
        type(add, R.id.intro_et, "Boxes, labels and bags.");
        rows(add, R.id.rcv).get(0).findViewById(R.id.bg_ll).performClick();
        pickPicture(add, "box.png");
        waitFor(() -> rows(add, R.id.rcv).size() == 2);
        // Unlike the honor editor, the service saves with a name, an introduction and a picture,
        // and no date is needed.
        add.findViewById(R.id.save_tv).performClick();
        waitFor(add::isFinishing);
        resume(services);
        assertTrue(String.join(" ", rowTexts(services, R.id.rcv)).contains("Packaging design"));

        row(services, R.id.rcv, "Brand identity").findViewById(R.id.delete_iv).performClick();
        // The delete icon asks for confirmation, and tv_dialog_ok confirms it.
        clickInDialog(R.id.tv_dialog_ok);
        waitFor(() -> run.server.store().table("companyServices").find("productServicesName", "Brand identity") == null);
        // The wait only covers the server; settle then lets the list refresh before the screen is
        // checked.
        settle();
        assertFalse(String.join(" ", rowTexts(services, R.id.rcv)).contains("Brand identity"));
    }
}
