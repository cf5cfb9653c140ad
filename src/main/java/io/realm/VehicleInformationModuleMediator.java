/*
 * Maps each of three model classes (VehicleStatus, VehicleInformationFeaturesOrder and
 * VehicleInformation) to its Realm proxy class, and forwards every schema, creation, copy, insert
 * and JSON operation to that proxy's static methods. Each dispatching method first finds the model
 * class. It takes it from an argument or a name, or from the object's runtime class, stepping up
 * to the superclass when the object is a proxy. It then walks the same three-way if/else chain and
 * throws the missing-proxy exception for any other class. The only shared state is the
 * unmodifiable model-class set and, inside newInstance, the object context borrowed from BaseRealm
 * for the length of one proxy construction. The collection insert methods route a whole collection
 * by the class of its first element.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here overrides RealmProxyMediator, and no method keeps per-instance state. The
 * three classes in MODEL_CLASSES are the only ones any dispatch chain accepts, so a new model
 * class has to be added to the set, to the schema map and to every chain, or calls for it will end
 * in the missing-proxy exception.
 */
@io.realm.annotations.RealmModule
class VehicleInformationModuleMediator extends RealmProxyMediator {

    /**
     * Filled once in the static block and then wrapped as unmodifiable, so getModelClasses can
     * hand the same instance to every caller without copying. Trying to add or remove through it
     * throws UnsupportedOperationException.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity of 3 matches the three classes added below. A local set is filled
        // first and only the unmodifiable view is stored in the field.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(3);
        modelClasses.add(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class);
        modelClasses.add(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class);
        modelClasses.add(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class);
        // The wrapper is a view over the local set; nothing else holds a reference to that set, so
        // its contents cannot change after this line.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Builds a new HashMap on every call, keyed by the same three classes as MODEL_CLASSES. Each
     * value is the expected schema that the matching proxy reports through
     * getExpectedObjectSchemaInfo.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(3);
        infoMap.put(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class, com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class, com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class, com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.getExpectedObjectSchemaInfo());
        // Callers get their own map each time, so changing it does not affect later calls.
        return infoMap;
    }

    /**
     * Builds the column-index info for one class out of the given schema info by delegating to
     * that class's proxy. checkClass runs before any branch is tried.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        // Branches compare with equals on the exact Class object. A subclass of a model class
        // therefore falls through to the exception here, unlike hasPrimaryKeyImpl, which uses
        // isAssignableFrom.
        if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
            return com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
            return com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
            return com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // The missing-proxy exception is built by the base class and thrown here; the same
            // final else closes every dispatch chain in this class.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Maps a model class to its plain class name. This method and getClazzImpl form a round trip:
     * VehicleInformation.class gives "VehicleInformation", and that string gives back
     * VehicleInformation.class. The literals in the two methods must stay identical.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
            return "VehicleStatus";
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
            return "VehicleInformationFeaturesOrder";
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
            return "VehicleInformation";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reverse lookup from a plain name to its class, after checkClassName. Matching uses
     * String.equals, so it is exact and case-sensitive: "vehicleinformation" does not match and
     * reaches the missing-proxy exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        checkClassName(className);

        if (className.equals("VehicleStatus")) {
            return com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class;
        } else if (className.equals("VehicleInformationFeaturesOrder")) {
            return com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class;
        } else if (className.equals("VehicleInformation")) {
            return com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class;
        } else {
            throw getMissingProxyClassException(className);
        }
    }

    /**
     * Returns true for all three classes, and through isAssignableFrom also for any subclass of
     * them. checkClass is not called here, so an unknown class yields false instead of an
     * exception.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        return com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class.isAssignableFrom(clazz)
                || com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class.isAssignableFrom(clazz)
                || com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class.isAssignableFrom(clazz);
    }

    /**
     * Creates a proxy bound to an existing row. The object context is loaded with the realm, row,
     * column info, default-value flag and excluded field names before the proxy constructor runs,
     * and it is cleared afterwards.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context is borrowed from BaseRealm rather than created here. That is why the finally
        // block below must clear it, so that no row or column info is left in it once this call
        // returns.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast to BaseRealm here. Any other type
            // fails with ClassCastException before a proxy is built, and the finally block still
            // runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // checkClass runs only after the context is set. If it throws, the finally block still
            // clears the context.
            checkClass(clazz);

            if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
                // clazz.cast fits the new proxy to the caller's type E. This works because each
                // proxy extends its model class, so a VehicleStatus proxy is a VehicleStatus.
                return clazz.cast(new com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy());
            } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
                return clazz.cast(new com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy());
            } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
                return clazz.cast(new com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Runs on every exit path, including the missing-proxy exception and a failing
            // checkClass.
            objectContext.clear();
        }
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        // Returns the shared unmodifiable set itself, not a copy.
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates the stored one according to the update flag, and
     * returns the proxy's result. Each branch looks up the class's column info in the realm's
     * schema, casts it to that proxy's own ColumnInfo subtype, and passes the cache and import
     * flags through unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A proxy's own runtime class is the proxy, so its superclass is used to reach the model
        // class; a plain model instance already has the right class. For example, a managed
        // VehicleStatus proxy resolves to VehicleStatus and takes this first branch.
        if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
            return clazz.cast(com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.copyOrUpdate(realm, (com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.VehicleStatusColumnInfo) realm.getSchema().getColumnInfo(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class), (com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus) obj, update, cache, flags));
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
            return clazz.cast(com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.copyOrUpdate(realm, (com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.VehicleInformationFeaturesOrderColumnInfo) realm.getSchema().getColumnInfo(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class), (com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder) obj, update, cache, flags));
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
            return clazz.cast(com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.copyOrUpdate(realm, (com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.VehicleInformationColumnInfo) realm.getSchema().getColumnInfo(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class), (com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation) obj, update, cache, flags));
        } else {
            // No checkClass call precedes the chain in this method, so an unknown class is caught
            // only by this else.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object and returns the long that the proxy's insert yields. The class is
     * resolved as in copyOrUpdate, and the cache map is passed through unchanged.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
            return com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.insert(realm, (com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus) object, cache);
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
            return com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.insert(realm, (com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder) object, cache);
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
            return com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.insert(realm, (com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation) object, cache);
        } else {
            // As in copyOrUpdate, this else is the only rejection of an unknown class, because
            // checkClass is not called.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection using one cache, pre-sized to objects.size(), that is shared
     * across every proxy call for this collection. An empty collection skips both chains, so
     * nothing is inserted and nothing is thrown.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        java.util.HashMap<RealmModel, Long> cache = new java.util.HashMap<RealmModel, Long>(objects.size());
        // Only the first element's class is inspected; every later element goes to that same
        // class's proxy. For three VehicleInformation objects, the first goes through the
        // single-object insert, and the iterator, now at the second, is handed to the bulk insert.
        if (iterator.hasNext()) {
            //  the first element is used to fetch the class.
            RealmModel firstObj = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((firstObj instanceof RealmObjectProxy) ? firstObj.getClass().getSuperclass() : firstObj.getClass());

            if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
                com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.insert(realm, (com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus) firstObj, cache);
            } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
                com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.insert(realm, (com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder) firstObj, cache);
            } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
                com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.insert(realm, (com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation) firstObj, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // the remaining elements are handed over to the proxy together
            if (iterator.hasNext()) {
                // The iterator is passed on already advanced past the first element, so the proxy
                // continues from the second object with the same cache. A one-element collection
                // skips this chain entirely.
                if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
                    com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
                    com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
                    com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same resolution and dispatch as the single-object insert, but it forwards to each proxy's
     * insertOrUpdate and returns that call's long. An unknown class again reaches only the final
     * else.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
            return com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.insertOrUpdate(realm, (com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus) obj, cache);
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
            return com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.insertOrUpdate(realm, (com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder) obj, cache);
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
            return com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.insertOrUpdate(realm, (com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Mirrors the collection insert: one cache sized to the collection, the first element choosing
     * the proxy, and the rest handed over as an already advanced iterator. An empty collection
     * does nothing.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        java.util.HashMap<RealmModel, Long> cache = new java.util.HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  the first element is used to fetch the class.
            RealmModel firstObj = iterator.next();
            // This cast is correct because obj is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((firstObj instanceof RealmObjectProxy) ? firstObj.getClass().getSuperclass() : firstObj.getClass());

            if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
                com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.insertOrUpdate(realm, (com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus) firstObj, cache);
            } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
                com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.insertOrUpdate(realm, (com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder) firstObj, cache);
            } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
                com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.insertOrUpdate(realm, (com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation) firstObj, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // the remaining elements are handed over to the proxy together
            if (iterator.hasNext()) {
                // Reached only when a second element exists. It reuses the class found from the
                // first element, so every remaining element goes to the same proxy's
                // insertOrUpdate.
                if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
                    com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
                    com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
                    com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object from a JSONObject, passing the update flag through to the
     * chosen proxy. checkClass runs first, and a JSONException raised by the proxy propagates to
     * the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        // Starts as null, but each branch either assigns it or throws. A null return can only come
        // from the proxy, since clazz.cast passes null through unchanged.
        E result = null;
        if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
            result = clazz.cast(com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
            result = clazz.cast(com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
            result = clazz.cast(com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
        // Always returns the value assigned by the branch that matched.
        return result;
    }

    /**
     * Same shape as the JSONObject path, but it reads from an Android JsonReader stream with no
     * update flag. An IOException from the proxy propagates to the caller.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        E result = null;
        if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
            result = clazz.cast(com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
            result = clazz.cast(com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
            result = clazz.cast(com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
        // As with the JSONObject path, result is always set by a matching branch before this
        // return.
        return result;
    }

    /**
     * Makes an unmanaged copy through the proxy, limited by maxDepth. The class is always taken
     * from the superclass with no proxy check, so realmObject must be a proxy instance for any
     * branch to match.
     */
    @Override
    public <E extends RealmModel> E  createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // This cast is correct because realmObject can be a RealmModel
        // object or it's Realm generated proxy subclass. Proxy classes directly
        // extends it's base class and share all fields from it.
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
            // Passes 0 as the depth to start from, with maxDepth as the limit, and hands the cache
            // map through unchanged.
            return clazz.cast(com_tordevo_kawasaki_rideology_data_entities_ble_connection_VehicleStatusRealmProxy.createDetachedCopy((com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
            return clazz.cast(com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationFeaturesOrderRealmProxy.createDetachedCopy((com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
            return clazz.cast(com_tordevo_kawasaki_rideology_data_data_source_vehicle_information_VehicleInformationRealmProxy.createDetachedCopy((com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports false for all three classes, so none of them is embedded. An unknown class throws
     * the missing-proxy exception here rather than returning false, unlike hasPrimaryKeyImpl.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
            return false;
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
            return false;
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
            return false;
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Every branch throws, so this method never returns normally. Because isEmbedded is false for
     * all three classes, each known class gets the not-embedded exception with its fully qualified
     * name, and any other class gets the missing-proxy exception. The class is read from
     * managedObject's superclass, so a proxy is expected.
     */
    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // managedObject is a Realm generated proxy whose superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) managedObject.getClass().getSuperclass();

        if (clazz.equals(com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus.class)) {
            throw getNotEmbeddedClassException("com.tordevo.kawasaki.rideology.data.entities.ble_connection.VehicleStatus");
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder.class)) {
            throw getNotEmbeddedClassException("com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformationFeaturesOrder");
        } else if (clazz.equals(com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation.class)) {
            throw getNotEmbeddedClassException("com.tordevo.kawasaki.rideology.data.data_source.vehicle_information.VehicleInformation");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns a constant true with no per-class check and no dependence on any argument or state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
