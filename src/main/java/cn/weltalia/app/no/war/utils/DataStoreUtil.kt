/*
 * Reads and writes single keys of a Preferences DataStore: get maps the data flow to one key's
 * value, which is null while the key is absent, and set writes inside an edit transaction.
 */
package cn.weltalia.app.no.war.utils

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

object DataStoreUtil {
  fun <T> get(dataStore: DataStore<Preferences>, key: Preferences.Key<T>): Flow<T?> {
    return dataStore.data.map { it[key] }
  }

  suspend fun <T> set(dataStore: DataStore<Preferences>, key: Preferences.Key<T>, value: T) {
    dataStore.edit { preferences ->
      preferences[key] = value
    }
  }

}
