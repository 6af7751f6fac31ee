/*
 * Tests two TaggedHolder roles that need no Android runtime: kind 25 as a sequencer that starts
 * each submitted async step only after the previous one finishes, and a Gson instance factory that
 * picks a concrete class for collection, map and plain types. The sequencer test holds the whole
 * chain behind one pending future, then releases it; the factory test checks each requested type
 * against the exact class built.
 */
package app.core;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.google.common.util.concurrent.*;
import com.google.gson.JsonIOException;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executor;

import org.junit.Test;

public class TaggedHolderPlainTest {
    /**
     * Runs callables inline, so a step starts as soon as the step before it completes.
     */
    private final Executor direct = Runnable::run;

    @Test
    public void sequencerRunsALongChainInTurnAndSkipsCancelledOnes() throws Exception {
        TaggedHolder sequencer = new TaggedHolder(25);
        List<Object> log = new ArrayList<>();
        SettableFuture<Object> gate = SettableFuture.create();
        // The first step returns gate, which stays pending, so every later step waits behind it.
        ListenableFuture first = sequencer.submitAfterPrevious(() -> { log.add("a"); return gate; }, direct);
        ListenableFuture cancelled = sequencer.submitAfterPrevious(() -> { log.add("x"); return gate; }, direct);
        List<Object> expected = new ArrayList<>(asList("a"));
        ListenableFuture last = null;
        for (int i = 0; i < 1000; i++) {
            int n = i;
            expected.add(n);
            // A thousand immediately completing steps make a long chain that must all run, in
            // order, once gate is set.
            last = sequencer.submitAfterPrevious(() -> { log.add(n); return Futures.immediateFuture(n); }, app.bridge.DirectExecutor.DIRECT);
        }
        // Cancelled before gate is set, the second step's callable never runs, so x never appears
        // in the log.
        cancelled.cancel(false);
        assertEquals(asList("a"), log);
        assertFalse(last.isDone());
        gate.set("A");
        assertEquals("A", first.get());
        assertEquals(expected, log);
        // last yields its own callable's value, 999.
        assertEquals(999, last.get());
    }

    /**
     * Each call builds a new TaggedHolder with an empty HashMap and list, so the result depends
     * only on the type.
     */
    private construct.InstanceFactory factory(Type type) {
        return new TaggedHolder(new HashMap(), 12, new ArrayList()).createFactory(new types.TypeInfo(type));
    }

    static class Plain { String s = "init"; }
    static class NoDefault { final int v; NoDefault(int v) { this.v = v; } }
    abstract static class Abstract { }

    @Test
    public void instanceFactoryFollowsPrecedence() {
        // Pairs of requested type and the exact class the factory must build; Integer-keyed maps
        // give LinkedHashMap while String-keyed maps give LinkedTreeMap, and NoDefault is built
        // even though it has no no-argument constructor.
        Object[][] cases = {{SortedSet.class, TreeSet.class},
            {Set.class, LinkedHashSet.class}, {Queue.class, ArrayDeque.class}, {List.class, ArrayList.class},
            {ConcurrentNavigableMap.class, ConcurrentSkipListMap.class}, {ConcurrentMap.class, ConcurrentHashMap.class},
            {SortedMap.class, TreeMap.class}, {new TypeToken<Map<Integer, String>>() {}.getType(), LinkedHashMap.class},
            {new TypeToken<Map<String, String>>() {}.getType(), LinkedTreeMap.class}, {NoDefault.class, NoDefault.class},
            {new TypeToken<EnumMap<RetentionPolicy, String>>() {}.getType(), EnumMap.class}};
        for (Object[] c : cases) {
            assertEquals(c[1], factory((Type) c[0]).construct().getClass());
        }
        // Plain is constructed so that its field initializer runs, giving init.
        assertEquals("init", ((Plain) factory(Plain.class).construct()).s);
        assertTrue(factory(new TypeToken<EnumSet<RetentionPolicy>>() {}.getType()).construct() instanceof EnumSet);
        for (Class c : new Class[] {Runnable.class, Abstract.class}) {
            // For an interface or abstract class, construct throws JsonIOException whose message
            // is exactly the text checkInstantiable returns.
            assertEquals(TaggedHolder.checkInstantiable(c), assertThrows(JsonIOException.class, () -> factory(c).construct()).getMessage());
        }
        assertTrue(TaggedHolder.checkInstantiable(Runnable.class).startsWith("Interfaces"));
    }
}
