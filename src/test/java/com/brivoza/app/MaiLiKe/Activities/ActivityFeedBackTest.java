/*
 * Checks the share screen's company link and the two feedback forms, ActivityFeedBack and Opinion,
 * by what reaches the user: toasts and whether the screen finishes. The feedback helper logs in
 * and reaches ActivityFeedBack through the share screen. The opinion helper logs in and starts
 * Opinion directly. A successful send ends with a thank-you toast and the screen finishing.
 * Refused or failed sends leave the screen open.
 */
package com.brivoza.app.MaiLiKe.Activities;

import com.brivoza.app.MaiLiKe.R;
import com.brivoza.app.Steps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Family share and feedback (jobs 25, 26): ActivityShare, ActivityCompany, ActivityFeedBack and
 * Opinion. Nothing in the app opens ActivityShare or Opinion: the host starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityFeedBackTest {

    @After
    public void leaveTheApp() {
        Steps.leave();
    }

    @Test
    public void theShareScreenOpensTheCompanyPage() {
        // ActivityShare is started with no intent and without any login; the company page is
        // reached without an account.
        ActivityShare share = Steps.show(ActivityShare.class, null);

        Steps.click(share, R.id.about_company_content);

        ActivityCompany company = Steps.next(ActivityCompany.class);
        assertEquals("公司介绍", Steps.text(company, R.id.tv_title));
        // The content is compared with the string resource, not a literal, so it follows whatever
        // text the resource holds.
        assertEquals(company.getString(R.string.screens_company_info), Steps.text(company, R.id.tv_content));
    }

    @Test
    public void feedbackFromTheShareScreenIsSentAndTheScreenCloses() {
        ActivityFeedBack feedback = feedback("13900000651", "pw651");

        Steps.type(feedback, R.id.feed_back_input, "风机夜间声音偏大");
        // Submitting a filled form must give the thank-you toast and finish the screen.
        Steps.click(feedback, R.id.submit_feed_back);

        Steps.toast("感谢您的反馈！");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        ActivityFeedBack feedback = feedback("13900000652", "pw652");

        Steps.click(feedback, R.id.submit_feed_back);

        // A toast count of exactly one shows the empty input was refused and nothing else was
        // toasted after it.
        assertEquals("内容为空无法提交！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void feedbackTheServerDoesNotTakeKeepsTheScreen() {
        ActivityFeedBack feedback = feedback("13900000653", "pw653");
        Steps.type(feedback, R.id.feed_back_input, "风机夜间声音偏大");
        // With the server offline the submit must not finish the screen; no toast text is asserted
        // in this case.
        Steps.clickWithServerOffline(feedback, R.id.submit_feed_back);
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void anOpinionWithTextAndPhoneIsSentAndTheScreenCloses() {
        Opinion opinion = opinion("13900000654", "pw654");
        Steps.type(opinion, R.id.whereabouts, "希望增加滤网购买入口");
        Steps.type(opinion, R.id.you_phone, "13900000654");

        Steps.click(opinion, R.id.submit_button);

        Steps.toast("感谢您的反馈！");
        assertTrue(opinion.isFinishing());
    }

    @Test
    public void anOpinionNeedsTextAndThenAPhone() {
        Opinion opinion = opinion("13900000655", "pw655");

        // A phone number without any opinion text is refused first, with the
        // fill-in-your-suggestion toast.
        Steps.type(opinion, R.id.you_phone, "13900000655");
        Steps.click(opinion, R.id.submit_button);
        assertEquals("请填写您的建议或意见", ShadowToast.getTextOfLatestToast());

        Steps.type(opinion, R.id.whereabouts, "希望增加滤网购买入口");
        // Once text is present, a phone of a single space is still refused, so whitespace counts
        // as a missing number.
        Steps.type(opinion, R.id.you_phone, " ");
        Steps.click(opinion, R.id.submit_button);
        assertEquals("请填写电话号码", ShadowToast.getTextOfLatestToast());
        // Neither refusal finishes the screen.
        assertFalse(opinion.isFinishing());
    }

    /** Logged in, the host shows the family-share screen, whose feedback row opens the feedback screen. */
    private static ActivityFeedBack feedback(String account, String password) {
        Steps.account(account, password);
        Steps.logIn(account, password);
        ActivityShare share = Steps.show(ActivityShare.class, null);
        Steps.click(share, R.id.about_feedback_content);
        return Steps.next(ActivityFeedBack.class);
    }

    /**
     * Registers and logs in, then starts Opinion directly with no intent.
     */
    private static Opinion opinion(String account, String password) {
        Steps.account(account, password);
        Steps.logIn(account, password);
        return Steps.show(Opinion.class, null);
    }
}
