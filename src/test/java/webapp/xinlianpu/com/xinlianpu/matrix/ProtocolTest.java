/*
 * Tests the agreement attached to a task meeting. setUp seeds project p1 managed by u1001 with
 * u1002 and u1003 as members, task t1 under it, and meeting g1 on t1 with all three people. Each
 * test opens the agreement through openAgreement, as the chat menu does, and then follows the
 * "agreements" row for g1 through its states generated, applied, rejected and signed, checking
 * both the screen's labels and the stored fields.
 */
package webapp.xinlianpu.com.xinlianpu.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import webapp.xinlianpu.com.xinlianpu.AppRun;
import webapp.xinlianpu.com.xinlianpu.R;
import webapp.xinlianpu.com.xinlianpu.matrix.presenter.ProtocolPresenter;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ApplySignActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.ProtocolActivity;
import webapp.xinlianpu.com.xinlianpu.matrix.ui.SelectSignerActivity;

/** The agreement of a task meeting: generated and previewed, signers chosen, sent for signing; refused, reason read, sent again; signing detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ProtocolTest {

    private AppRun run;
    private Store store;

    @Before
    public void setUp() throws Exception {
        run = Ui.start();
        store = run.server.store();
        // All three users are in both the project and the meeting, so each of them can show up in
        // the signer pickers.
        Store.Row project = Seed.project(store, "p1", "Harbour bridge", "u1001", "u1002", "u1003");
        Seed.task(store, "t1", "Survey the piers", project, null, "u1001", "u1001");
        Seed.meeting(store, "g1", "Pier contract", "t1", "u1001", "u1002", "u1003");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Opens the agreement of the meeting as the meeting's chat menu does. */
    private static ProtocolActivity openAgreement(Activity from) throws Exception {
        // Opens the agreement exactly as the meeting's chat menu does.
        ProtocolPresenter.startProtocolActivity(from, "g1", "Pier contract");
        ProtocolActivity protocol = (ProtocolActivity) Ui.next(from);
        // The condition is true at once, so waitFor returns after its first pass; it only gives
        // the new activity one run of whatever waitFor processes before it checks.
        AppRun.waitFor(() -> true);
        return protocol;
    }

    @Test
    public void agreementIsGeneratedPreviewedAndSentForSigning() throws Exception {
        Activity main = AppRun.loginAs("alice", "alice123");
        ProtocolActivity protocol = openAgreement(main);
        WebView web = protocol.findViewById(R.id.webView);
        // Opening the agreement makes the server generate it, moving the row to "generated", and
        // makes the WebView load the bundled viewer page first.
        AppRun.waitFor(() -> "file:///android_asset/showPdf.html".equals(shadowOf(web).getLastLoadedUrl()));
        assertEquals("generated", store.table("agreements").find("meetingId", "g1").str("state"));
        // Robolectric's WebView runs no page, so the page-finished callback is fired by hand. The
        // activity then passes the PDF to the viewer as a base64 data URL through a javascript:
        // URL.
        shadowOf(web).getWebViewClient().onPageFinished(web, "file:///android_asset/showPdf.html");
        String setUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(setUrl, setUrl.startsWith("javascript:setUrl(\"data:application") && setUrl.contains("pdf;base64,JVBER"));
        assertEquals(Ui.str(R.string.select_signers), Ui.text(protocol, R.id.btn_ok));

        // signers of the other team, then who signs for ours and why
        protocol.findViewById(R.id.btn_ok).performClick();
        SelectSignerActivity others = (SelectSignerActivity) Ui.next(protocol);
        AppRun.waitFor(() -> Ui.shows(others, "Carol Wang"));
        assertTrue(Ui.shows(others, "Harbour Design"));
        Ui.tap(others, "Carol Wang");
        Ui.tap(others, Ui.str(R.string.confirm));
        ApplySignActivity apply = (ApplySignActivity) Ui.next(others);
        AppRun.waitFor(() -> Ui.shows(apply, "Bob Li"));
        Ui.tap(apply, "Bob Li");
        apply.findViewById(R.id.btnCommit).performClick();
        // A commit without a reason is refused with a toast, and nothing is finished, so the
        // second commit is the one that sends.
        assertEquals(Ui.str(R.string.text_input_apply_reason), ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.editApplyReason)).setText("Bob signs for the studio");
        apply.findViewById(R.id.btnCommit).performClick();
        AppRun.waitFor(apply::isFinishing);
        // Each screen's result is handed back to the screen that opened it, and each receiver
        // finishes in turn, so the whole chain closes down to the matrix.
        Ui.returnResult(apply, others);
        assertTrue(others.isFinishing());
        Ui.returnResult(others, protocol);
        assertTrue(protocol.isFinishing());

        Store.Row agreement = store.table("agreements").find("meetingId", "g1");
        // Bob Li (u1002) becomes agreementSignatory and Carol Wang (u1003) becomes
        // agreementOriginator, and the typed reason is stored as applicationCause.
        assertEquals("applied", agreement.str("state"));
        assertEquals("u1002", agreement.str("agreementSignatory"));
        assertEquals("u1003", agreement.str("agreementOriginator"));
        assertEquals("Bob signs for the studio", agreement.str("applicationCause"));
    }

    @Test
    public void refusedAgreementShowsTheReasonAndIsSentAgainThenSignedShowsWhoSigned() throws Exception {
        // A rejected agreement is stored before the screen opens, so it shows the refusal reason
        // instead of generating a new agreement.
        store.table("agreements").insert(new Store.Row().with("agreementId", "ag1").with("meetingId", "g1")
                .with("agreementName", "Pier contract").with("state", "rejected").with("pdf", "data:application/pdf;base64,JVBERg==")
                .with("agreementSignatory", "u1002").with("rejectReason", "The pier count is wrong").with("applyTime", 1L));
        Activity main = AppRun.loginAs("alice", "alice123");
        ProtocolActivity protocol = openAgreement(main);
        AppRun.waitFor(() -> Ui.text(protocol, R.id.textRight).equals(Ui.str(R.string.refuse_reason)));
        protocol.findViewById(R.id.textRight).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && Ui.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "The pier count is wrong"));
        ShadowDialog.getLatestDialog().dismiss();

        // For a refused agreement the main button resends it and goes straight to the apply
        // screen, skipping the other team's signer choice.
        assertEquals(Ui.str(R.string.restart_protocol), Ui.text(protocol, R.id.btn_ok));
        protocol.findViewById(R.id.btn_ok).performClick();
        ApplySignActivity apply = (ApplySignActivity) Ui.next(protocol);
        AppRun.waitFor(() -> Ui.shows(apply, "Alice Chen"));
        Ui.tap(apply, "Alice Chen");
        ((EditText) apply.findViewById(R.id.editApplyReason)).setText("Counted again");
        apply.findViewById(R.id.btnCommit).performClick();
        AppRun.waitFor(apply::isFinishing);
        Store.Row agreement = store.table("agreements").find("meetingId", "g1");
        assertEquals("applied", agreement.str("state"));
        // Choosing Alice Chen makes u1001 the signatory, and the row goes back to "applied".
        assertEquals("u1001", agreement.str("agreementSignatory"));

        // once signed, the detail lists who signed
        agreement.with("state", "signed").put("signTime", System.currentTimeMillis());
        ProtocolActivity signed = openAgreement(main);
        AppRun.waitFor(() -> Ui.text(signed, R.id.textRight).equals(Ui.str(R.string.protocol_detail)));
        signed.findViewById(R.id.textRight).performClick();
        AppRun.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && Ui.shows(dialog.getWindow().getDecorView(), "Alice Chen");
        });
        assertNotNull(signed);
    }
}
