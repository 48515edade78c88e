/*
 * Shares four loosely typed fields among unrelated roles, and each method expects different types
 * in them. As a ring buffer, store holds Object[] values and payload a parallel long[] of keys,
 * with head and size marking the live slots; push, poll, pop and clear keep all four in step. As a
 * log record, store is a uv and payload a byte array, which flushLog passes on together with head
 * and size. applyTypeface and u read store and payload as other types again, so an instance must
 * only be used through methods whose casts match what it holds.
 */
package app.jigsaw2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.internal.ads.a4;
import com.google.android.gms.internal.ads.hn;
import com.google.android.gms.internal.ads.uv;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import k.Z_2;

/**
 * Shared holder whose fields serve several unrelated callbacks, depending on
 * the constructor used: a typeface callback, a clearcut log entry, a ring
 * buffer of timestamped values and a success listener that may launch a
 * Play Core confirmation dialog.
 */
public final class ResultHolder implements q1.d_2 {

    public int head;
    public int size;
    public Object payload;

    public Object store;

    public ResultHolder(int head, ArrayList payload, int size, a4 store) {
        this.head = head;
        this.payload = payload;
        this.size = size;
        this.store = store;
    }

    /**
     * Builds a record for flushLog; head and size stay 0 unless they are set later.
     */
    public ResultHolder(uv store, byte[] payload) {
        this.store = store;
        this.payload = payload;
    }

    public ResultHolder() {

    }

    /**
     * Queues a b_2 built from this holder on the main looper, so the call returns before that task
     * runs.
     */
    public void notifyOnMainThread() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new androidx.activity.b_2(this, 6));
    }

    public void applyTypeface(final Typeface staticTypeface) {
        Typeface typeface = staticTypeface;
        // On API 28 and later, when head is not -1, a new typeface is created from the given one.
        // It uses head as the weight and the italic bit of size; for example, head 700 and size 2
        // give weight 700, italic.
        if (Build.VERSION.SDK_INT >= 28 && head != -1) {
            boolean italic = (size & Typeface.ITALIC) != 0;
            typeface = Typeface.create(staticTypeface, head, italic);
        }
        final Z_2 t = (Z_2) store;
        // Applies only while t.m is true. The text view is held weakly, so a view that has been
        // collected is skipped silently.
        if (t.m) {
            t.l = typeface;
            TextView textView = ((WeakReference<TextView>) payload).get();
            if (textView != null) {
                // An attached view gets the typeface through a U_2 posted to its own queue. A
                // detached view has it set directly, with t.j as the style.
                if (textView.isAttachedToWindow()) {
                    final int style = t.j;
                    textView.post(new k.U_2(style, 0, textView, typeface));
                } else {
                    textView.setTypeface(typeface, t.j);
                }
            }
        }
    }

    /**
     * Returns null on an empty buffer rather than reaching the size check in pop.
     */
    public synchronized Object poll() {
        return size == 0 ? null : pop();
    }

    /**
     * Sends payload, head and size through store.a only when store.b is true. A RemoteException is
     * logged and dropped.
     */
    public synchronized void flushLog() {
        try {
            if (((uv) store).b) {
                ((uv) store).a.H1((byte[]) payload);
                ((uv) store).a.n1(head);
                ((uv) store).a.z(size);
                ((uv) store).a.i2();
                ((uv) store).a.c();
            }
        } catch (RemoteException e) {
            Log.d("GASS", "Clearcut log failed", e);
        }
    }

    public synchronized void push(long n, Object value) {
        // Keys must rise. A key no greater than the newest one held empties the buffer first; for
        // example, pushing 5 after 7 drops every earlier entry.
        if (size > 0) {
            int index = ((head + size) - 1) % ((Object[]) store).length;
            if (n <= ((long[]) payload)[index]) {
                clear();
            }
        }
        // When the buffer is full, both arrays double and are unrolled so the oldest entry lands
        // at index 0. For example, length 4 with head 2 copies slots 2-3 and then slots 0-1 into a
        // new array of length 8.
        if (size >= ((Object[]) store).length) {
            int length = ((Object[]) store).length * 2;
            long[] newLongArray = new long[length];
            Object[] newArray = new Object[length];
            int length2 = ((Object[]) store).length - head;
            System.arraycopy((long[]) payload, head, newLongArray, 0, length2);
            System.arraycopy((Object[]) store, head, newArray, 0, length2);
            int head2 = head;
            if (head2 > 0) {
                System.arraycopy((long[]) payload, 0, newLongArray, length2, head2);
                System.arraycopy((Object[]) store, 0, newArray, length2, head);
            }
            payload = newLongArray;
            store = newArray;
            head = 0;
        }
        int head3 = head;
        int size2 = size;
        Object[] array = (Object[]) store;
        // The new entry goes just past the newest live slot and wraps at the array end; for
        // example, head 3, size 2 and length 4 give index 1.
        int index2 = (head3 + size2) % array.length;
        ((long[]) payload)[index2] = n;
        array[index2] = value;
        size = size2 + 1;
    }

    /**
     * Only store is nulled. Stale keys stay in payload but are never read, because size is 0.
     */
    public synchronized void clear() {
        head = 0;
        size = 0;
        Arrays.fill((Object[]) store, null);
    }

    public Object pop() {
        // The size > 0 condition is passed to hn.R; callers that want null on an empty buffer use
        // poll instead.
        hn.R(size > 0);
        Object result = ((Object[]) store)[head];
        Object[] array = (Object[]) store;
        int head2 = head;
        // Nulling the slot before head advances means the buffer keeps no reference to the removed
        // value.
        array[head2] = null;
        head = (head2 + 1) % array.length;
        size--;
        return result;
    }

    /**
     * Treats o as an r1.b_2 and payload as an h1.e_2. When details.g is set, a new task has
     * f(null) called on it directly. Otherwise PlayCoreDialogWrapperActivity is started with the
     * confirmation intent, the current system UI visibility and a result receiver, and the
     * completion's task is used. Either way, a listener wrapping a B.d_2 bound to this holder is
     * attached before i() is called.
     */
    @Override
    public void u(Object o) {
        r1.a_2 info = (r1.a_2) o;
        Activity context = ((helpers.ActionHelper) store).activity;
        h1.e_2 manager = (h1.e_2) payload;
        r1.b_2 details = (r1.b_2) info;
        q1.l_2 task;
        if (details.g) {
            task = new q1.l_2();
            task.f(null);
        } else {
            Intent intent = new Intent(context, PlayCoreDialogWrapperActivity.class);
            intent.putExtra("confirmation_intent", details.f);
            intent.putExtra("window_flags", context.getWindow().getDecorView().getWindowSystemUiVisibility());
            q1.f completion = new q1.f();
            intent.putExtra("result_receiver", new r1.c(((Handler) manager.h), completion));
            context.startActivity(intent);
            task = completion.a;
        }
        B.d_2 callback = new B.d_2(this, 10);
        q1.j_2 listener = new q1.j_2(q1.g_2.a, callback);
        task.b.g(listener);
        task.i();
    }
}
