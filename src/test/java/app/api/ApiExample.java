/*
 * Runs a short scripted session against the local HTTPS server under Robolectric: logs in, checks
 * the version, earns a bonus, then reads the points and one prize, printing each answer and the
 * stored point count.
 */
package app.api;

import static app.api.ApiRepositoryTest.await;

import android.content.Context;

import com.lib.cwmoney.App;

import cwmoney.model.einvoice.PrizeBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Example: the stand-in answers as the servers would, Robolectric creates App, and a few jobs run
 * through ApiRepository, printing what comes back. Run it with: mvn -q test -Dtest=ApiExample
 */
@RunWith(RobolectricTestRunner.class)
public class ApiExample {

    @Test
    public void run() throws Exception {
        StandInServer standIn = new StandInServer().start();
        try {
            ApiRepository api = ApiRepository.getInstance();
            List<Object> answers = new ArrayList<>();
            System.out.println("login, token: " + ApiRepositoryTest.login());
            api.checkVersion(answers::add);
            api.completeAchievement("first-record", answers::add);
            // Points are credited by the achievement, so both first answers are awaited before
            // fetchPoints asks for them.
            await(answers, 2);
            api.fetchPoints(answers::add);
            // Success and error callbacks feed the same list, so a failure still counts toward the
            // four awaited answers.
            api.fetchPrize("11312", answers::add, answers::add);
            await(answers, 4);
            for (Object answer : answers) {
                System.out.println(answer instanceof PrizeBean
                        ? "prize of " + ((PrizeBean) answer).period + ": " + ((PrizeBean) answer).number
                        : answer);
            }
            System.out.println("points stored: " + App.getInstance()
                    .getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getInt("Pref_Point", 0));
        } finally {
            // Shutting down in finally frees port 443 even when a call throws.
            standIn.server.shutdown();
        }
    }
}
