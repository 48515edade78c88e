/*
 * Packs one of ten deferred actions into a Runnable: kind picks the branch in run, and the four
 * Object slots hold that branch's inputs, cast to the types it expects. Four branches make a call
 * with a context, a unit id, a request and a callback, and report an IllegalStateException under a
 * label such as InterstitialAd.load. One branch reads an entry through a Parcel call into a
 * future, and one stores work progress inside nested scopes that are opened and closed in pairs.
 * The rest pass their slots on to other calls. A slot with the wrong type fails with
 * ClassCastException only when run executes.
 */
package app.task;

import C0.r_2;

import G0.i_2;

import M0.l_2;

import Z.e_2;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MenuItem;

import com.google.android.gms.internal.ads.B6;
import com.google.android.gms.internal.ads.C6;
import com.google.android.gms.internal.ads.Cg;
import com.google.android.gms.internal.ads.Kp;
import com.google.android.gms.internal.ads.M5;
import com.google.android.gms.internal.ads.O5;
import com.google.android.gms.internal.ads.O7;
import com.google.android.gms.internal.ads.Po;
import com.google.android.gms.internal.ads.R7;
import com.google.android.gms.internal.ads.at;
import com.google.android.gms.internal.ads.be;
import com.google.android.gms.internal.ads.cn;
import com.google.android.gms.internal.ads.ft;
import com.google.android.gms.internal.ads.ld;
import com.google.android.gms.internal.ads.pc;
import com.google.android.gms.internal.ads.qa;
import com.google.android.gms.internal.ads.qd;
import com.google.android.gms.internal.ads.qu;
import com.google.android.gms.internal.ads.rm;
import com.google.android.gms.internal.ads.rt;
import com.google.android.gms.internal.ads.t6;
import com.google.android.gms.internal.ads.w6;
import com.google.android.gms.internal.ads.x6;
import com.google.android.gms.internal.ads.y6;
import com.google.android.gms.internal.ads.yd;
import com.google.android.gms.internal.ads.z6;

import i0.n_2;

import j.f;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.UUID;

import r0.g_2;

import s0.o_2;

import t0.j_2;

import w0.d_2;

public final class TaskRunnable implements Runnable{
    /**
     * Values 0 to 8 have their own cases, and every other value takes the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Fixes kind at 5 and fills the slots in the order case 5 reads them: owner, error, client,
     * then click URL.
     */
    public TaskRunnable(rt owner, Throwable error, qu client, String clickUrl) {
        this.kind = 5;
        this.first = owner;
        this.second = error;
        this.third = client;
        this.fourth = clickUrl;
    }

    /**
     * Arguments arrive as first, fourth, second, third, so callers must match this order to the
     * slots each kind reads.
     */
    public TaskRunnable(Object first, Object fourth, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
    }


    /**
     * The same slots in a different argument order: third, first, fourth, second.
     */
    public TaskRunnable(Object third, Object first, Object fourth, Object second, int kind, boolean reordered) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Local copies of the four slots; each case casts only the ones it uses.
        Object third = this.third;
        Object second = this.second;
        Object fourth = this.fourth;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                Context context = (Context) first;
                String adUnitId = (String) fourth;
                d_2 request = (d_2) second;
                BaseTask callback = (BaseTask) third;
                try {
                    // Only IllegalStateException is caught and reported under this branch's label;
                    // any other exception leaves run.
                    new qa(context, adUnitId).c(request.a, callback);
                    return;
                } catch (IllegalStateException e) {
                    pc.b(context).c("InterstitialAd.load", e);
                    return;
                }
            case 1:
                l_2 builder = (l_2) first;
                rm node = (rm) fourth;
                // The two deques go to builder.c in a fixed order: second with "to" first, then
                // third with "of".
                builder.c(node, (ArrayDeque) second, "to");
                builder.c(node, (ArrayDeque) third, "of");
                return;
            case 2:
                Context context2 = (Context) first;
                String adUnitId2 = (String) fourth;
                d_2 request2 = (d_2) second;
                cn callback2 = (cn) third;
                try {
                    new ld(context2, adUnitId2).b(request2.a, callback2);
                    return;
                } catch (IllegalStateException e) {
                    pc.b(context2).c("RewardedAd.load", e);
                    return;
                }
            case 3:
                Context context3 = (Context) first;
                String adUnitId3 = (String) fourth;
                d_2 request3 = (d_2) second;
                cn callback3 = (cn) third;
                try {
                    new qd(context3, adUnitId3).b(request3.a, callback3);
                    return;
                } catch (IllegalStateException e) {
                    pc.b(context3).c("RewardedInterstitialAd.load", e);
                    return;
                }
            case 4:
                rt owner = (rt) first;
                x6 client = (x6) fourth;
                be future = (be) third;
                try {
                    // An exception while getting the service or its flag reaches the outer catch,
                    // which does the same three things as the inner one: it logs, fails the future
                    // and calls e_2.q on owner.i.
                    M5 service = (z6) client.t();
                    boolean alternate = client.A();
                    try {
                        Parcel data = service.Y();
                        // The request held in second is written into the outgoing parcel before
                        // the call.
                        O5.c(data, (y6) second);
                        // the alternate path uses transaction code 2
                        Parcel reply = service.f0(data, alternate ? 2 : 1);
                        w6 entry = (w6) O5.a(reply, w6.CREATOR);
                        reply.recycle();
                        // An entry whose e() is false fails the future before any stream is
                        // opened.
                        if (!entry.e()) {
                            future.c(new RuntimeException("No entry contents."));
                            e_2.q((e_2) owner.i);
                            return;
                        }
                        B6 stream = new B6(owner, entry.c());
                        // One byte is read to prove the stream is not empty; -1 raises
                        // IOException, which the inner catch turns into a failed future.
                        int read = stream.read();
                        if (read == -1) {
                            throw new IOException("Unable to read from cache.");
                        }
                        // The byte is pushed back so that whoever reads the C6 sees the stream
                        // from its first byte.
                        stream.unread(read);
                        future.b(new C6(stream, entry.d(), entry.g(), entry.b(), entry.f()));
                        return;
                    } catch (IOException | RemoteException e) {
                        i_2.e("Unable to obtain a cache service instance.", e);
                        future.c(e);
                        e_2.q((e_2) owner.i);
                        return;
                    }
                } catch (IOException | RemoteException e) {
                    i_2.e("Unable to obtain a cache service instance.", e);
                    future.c(e);
                    e_2.q((e_2) owner.i);
                    return;
                }
            case 5:
                // The flag decides which reporter field is reassigned (i from pc.i, or h from
                // pc.b, both with reporter.a) and which label is used; in both branches the report
                // comes before the click URL call.
                O7 flag = R7.h9;
                boolean booleanValue = ((Boolean) r_2.d.c.a(flag)).booleanValue();
                rt owner2 = (rt) first;
                Throwable error = (Throwable) second;
                if (booleanValue) {
                    Cg reporter = (Cg) owner2.i;
                    reporter.i = pc.i(reporter.a);
                    ((Cg) owner2.i).i.c("AttributionReporting.registerSourceAndPingClickUrl", error);
                } else {
                    Cg reporter2 = (Cg) owner2.i;
                    reporter2.h = pc.b(reporter2.a);
                    ((Cg) owner2.i).h.c("AttributionReportingSampled.registerSourceAndPingClickUrl", error);
                }
                String clickUrl = (String) fourth;
                ((qu) third).a(clickUrl, null);
                return;
            case 6:
                Object state = ((yd) first).j;
                // Arguments go to Kp.c in slot order fourth, second, third.
                Kp.c((ft) fourth, (at) second, (Po) third);
                return;
            case 7:
                j.e_2 menuInfo = (j.e_2) first;
                // With a null menuInfo the flag steps are skipped and only the item check below
                // runs.
                if (menuInfo != null) {
                    B.d_2 listener = (B.d_2) third;
                    ((f) listener.g).F = true;
                    menuInfo.b.c(false);
                    ((f) listener.g).F = false;
                }
                MenuItem menuItem = (MenuItem) fourth;
                // Only an item that is both enabled and has a submenu is passed on, with null and
                // 4 as the other arguments.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((j.l_2) second).q(menuItem, null, 4);
                    return;
                }
                return;
            case 8:
                j_2 progressFuture = (j_2) second;
                UUID uuid = (UUID) first;
                String workSpecId = uuid.toString();
                n_2 logger = n_2.e();
                String tag = o_2.c;
                String idText = String.valueOf(uuid);
                i0.f progressData = (i0.f) fourth;
                logger.b(tag, "Updating progress for " + idText + " (" + progressData + ")");
                o_2 updater = (o_2) third;
                // updater.a.c() opens a scope that updater.a.f() closes on every path below, while
                // h() is called only after the progress is handled and the future is completed.
                updater.a.c();
                try {
                    r0.i_2 spec = updater.a.n().h(workSpecId);
                    // A missing spec throws inside the try, so it is logged and fails the future
                    // instead of leaving run.
                    if (spec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is stored only for state 2, which the log text below calls RUNNING;
                    // any other state logs, skips the write and still completes the future with
                    // null.
                    if (spec.b == 2) {
                        g_2 progress = new g_2(workSpecId, progressData);
                        p0.g_2 progressDao = updater.a.m();
                        W.i_2 db = (W.i_2) progressDao.g;
                        // A nested scope on the progress database: h() runs only when e(progress)
                        // succeeds, while f() runs on both paths and the exception is rethrown to
                        // the outer catch.
                        db.b();
                        db.c();
                        try {
                            ((r0.b_2) progressDao.h).e(progress);
                            db.h();
                            db.f();
                        } catch (Throwable t) {
                            db.f();
                            throw t;
                        }
                    } else {
                        n_2.e().i(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                    }
                    progressFuture.j(null);
                    updater.a.h();
                } catch (Throwable t) {
                    // If logging or failing the future throws, the outer scope is closed before
                    // the new exception leaves run; otherwise control goes on to the f() after
                    // this block.
                    try {
                        n_2.e().d(o_2.c, "Error updating Worker progress", t);
                        progressFuture.k(t);
                    } catch (Throwable t2) {
                        updater.a.f();
                        throw t2;
                    }
                }
                updater.a.f();
                return;
            default:
                Context context4 = (Context) first;
                String adUnitId4 = (String) fourth;
                d_2 request4 = (d_2) second;
                cn callback4 = (cn) third;
                try {
                    // Unlike the other three branches of this kind, the request and callback go to
                    // the constructor, and a() is then called with no arguments.
                    new t6(context4, adUnitId4, request4.a, callback4).a();
                    return;
                } catch (IllegalStateException e) {
                    pc.b(context4).c("AppOpenAd.load", e);
                    return;
                }
        }
    }
}
