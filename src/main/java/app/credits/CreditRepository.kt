/*
 * Keeps one integer credit balance in a Preferences DataStore and offers suspend calls to read it,
 * add to it and reset it. Reads go through observeValue, which wraps the store's data flow in
 * CreditFlowMapper so each Preferences snapshot becomes the stored count, or 0 when none is
 * stored. getCredits takes only the first such value. Writes go through updateCredits, which edits
 * the store on the IO dispatcher; addCredits reads the current count before writing the sum.
 */
package app.credits

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

object CreditRepository {

    /**
     * The delegate binds one DataStore named paywall_shared to Context, so every call here reaches
     * the same store whichever Context is passed in.
     */
    private val Context.dataStore by preferencesDataStore(name = "paywall_shared")

    val creditCountKey = intPreferencesKey("KEY_CREDIT_COUNT")

    suspend fun getCredits(context: Context): Int {
        // first() collects only the current snapshot and then cancels the flow, so this returns
        // the value at call time and does not keep observing.
        return observeCredits(context).first() ?: 0
    }

    suspend fun addCredits(context: Context, amount: Int) = withContext(Dispatchers.IO) {
        // With 3 stored and amount 5 the new value is 8; with nothing stored the read yields 0, so
        // the result is 5.
        val updatedCredits = getCredits(context) + amount
        updateCredits(context, creditCountKey, updatedCredits)
    }

    suspend fun resetCredits(context: Context) = withContext(Dispatchers.IO) {
        updateCredits(context, creditCountKey, 0)
    }

    private suspend fun <T> updateCredits(context: Context, key: Preferences.Key<T>, amount: T) =
        withContext(Dispatchers.IO) {
            // edit applies the change as one write and suspends until it is stored, so a later
            // getCredits sees the new value.
            context.dataStore.edit { preferences ->
                preferences[key] = amount
            }
        }

    private fun observeCredits(context: Context): Flow<Int?> {
        return observeValue(context, key = creditCountKey, defaultValue = 0)
    }

    private fun <T> observeValue(
        context: Context,
        key: Preferences.Key<T>,
        defaultValue: T,
    ) = CreditFlowMapper(flow = context.dataStore.data, key = key, defaultValue = defaultValue).flowOn(Dispatchers.IO)

    // Emits the stored value for [key], or [defaultValue] when nothing is stored.
    private class CreditFlowMapper<T>(
        private val flow: Flow<Preferences>,
        private val key: Preferences.Key<T>,
        private val defaultValue: T,
    ) : Flow<T> {
        // Each collect starts a new collection of the DataStore flow and passes every snapshot
        // through a fresh CreditFlowCollector.
        override suspend fun collect(collector: FlowCollector<T>) {
            flow.collect(
                CreditFlowCollector(
                    downstream = collector,
                    key = key,
                    defaultValue = defaultValue,
                ),
            )
        }

        private class CreditFlowCollector<T>(
            private val downstream: FlowCollector<T>,
            private val key: Preferences.Key<T>,
            private val defaultValue: T,
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // A missing key makes value[key] null, and defaultValue is emitted in its place.
                downstream.emit(value[key] ?: defaultValue)
            }
        }
    }
}
