/*
 * Captures the generic type List<PurchaseRecord> so that Gson can deserialise stored records.
 */
package app.comment;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class PurchaseRecordListType extends TypeToken<List<BillingManager.PurchaseRecord>> {}
