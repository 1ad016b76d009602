/*
 * Implements DetectorStore over the DAO from DetectorDatabase. Inserts and the single-row delete
 * are queued on databaseWriterExecutor and return before the write happens; lookups, count and the
 * two delete-all calls run on the caller's thread.
 */
package detector

import android.content.Context
import androidx.lifecycle.LiveData
import it.wind.dalvara.detector.db.DetectorDatabase

class DetectorRepository(context: Context) :
    DetectorStore {
    private val dao: DetectorDao

    init {
        val db: DetectorDatabase = DetectorDatabase.getDatabase(context)
        dao = db.detectorDao()
    }

    /**
     * Queued, so a findExact right afterwards may not yet see these rows.
     */
    override fun insertAll(dataList: List<DetectorData>) {
        DetectorDatabase.databaseWriterExecutor.execute { dao.insertAll(dataList) }
    }

    override fun deleteData(data: DetectorData) {
        DetectorDatabase.databaseWriterExecutor.execute { dao.deleteData(data) }
    }

    override fun insertData(data: DetectorData) {
        DetectorDatabase.databaseWriterExecutor.execute { dao.insertData(data) }
    }

    override fun findByDataLike(data: String): DetectorData? {
        return dao.findByDataLike(data)
    }

    override fun insertStatus(status: DetectorStatus) {
        DetectorDatabase.databaseWriterExecutor.execute { dao.insertStatus(status) }
    }

    override fun findExact(data: String): DetectorData? {
        return dao.findExact(data)
    }

    override fun count(): Int? {
        return dao.count()
    }

    /**
     * Runs immediately rather than through the writer queue, so inserts queued earlier may still
     * land after it.
     */
    override fun deleteAll() {
        dao.deleteAll()
    }

    override fun deleteAllStatus() {
        dao.deleteAllStatus()
    }

    override fun getStatusLive(): LiveData<DetectorStatus> {
        return dao.statusLive
    }

    override fun getAll(): LiveData<List<DetectorData>> {
        return dao.dataLive
    }

    override fun getStatus(): DetectorStatus? {
        return dao.status
    }
}
