/*
 * Carries create, set, get, call, listen and destroy operations from the JavaScript side to native
 * objects. Each operation except create finds the registry entry for the id, looks up the handler
 * for that entry's type and hands the work to it. Create must come first, because it is what puts
 * the object in the registry that the other operations read. A null result means no object or
 * handler matched, and Unit means the operation was processed. Exceptions are caught inside each
 * operation and reported by log, so a failure never reaches the caller.
 */
package com.eclipsesource.tabris.android.internal.nativeobject

import com.eclipsesource.tabris.android.ObjectRegistry
import com.eclipsesource.tabris.android.TabrisActivity
import com.eclipsesource.tabris.android.internal.javascript.Console
import com.eclipsesource.tabris.android.internal.ktx.getBooleanOrNull
import com.eclipsesource.tabris.android.internal.ktx.getArrayOrNull
import com.eclipsesource.tabris.android.internal.ktx.getDoubleOrNull
import com.eclipsesource.tabris.android.internal.ktx.getFloatOrNull
import com.eclipsesource.tabris.android.internal.ktx.getIntegerOrNull
import com.eclipsesource.tabris.android.internal.ktx.getObjectOrNull
import com.eclipsesource.tabris.android.internal.ktx.getOrNull
import com.eclipsesource.tabris.android.internal.ktx.getStringOrNull
import com.eclipsesource.tabris.android.internal.ktx.toDebugString
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

class ObjectBridge(private val activity: TabrisActivity, private val console: Console) {
  /**
   * Both registries are read from the widget toolkit on first use rather than at construction, so
   * the toolkit only has to exist once the first operation arrives.
   */
  private val objectRegistry: ObjectRegistry by lazy { activity.widgetToolkit.objectRegistry }
  private val objectHandlerRegistry: ObjectHandlerRegistry by lazy { activity.widgetToolkit.objectHandlerRegistry }

  fun create(id: String, type: String, properties: V8Object): Unit? {
    try {
      // An unknown type, or a handler that yields null, returns null before anything is
      // registered.
      val objectHandler = objectHandlerRegistry.findByType(type) ?: return null
      val nativeObject = objectHandler.create(id, properties) ?: return null
      // The object is registered before postCreate and the initial properties are applied. If
      // setProperties throws, the object stays registered, the failure is logged and Unit is still
      // returned.
      objectRegistry.register(id, nativeObject, type)
      objectHandler.postCreate(id, nativeObject)
      setProperties(properties, objectHandler, nativeObject)
    } catch (t: Throwable) {
      log(t, "Could not process 'create' with ${properties.toDebugString()} for type '$type' ('$id')")
    }
    return Unit
  }

  /**
   * Returns null when the id is unknown or its type has no handler, and Unit otherwise, including
   * after a logged failure.
   */
  fun set(id: String, properties: V8Object): Any? {
    try {
      return withObject(id) { nativeObject, objectHandler ->
        setProperties(properties, objectHandler, nativeObject)
      }
    } catch (t: Throwable) {
      log(t, "Could not process 'set' with ${properties.toDebugString()} ${createLogSuffix(id, t)}")
    }
    return Unit
  }

  fun get(id: String, propertyName: String): Any? {
    try {
      // Takes the first property with a matching name. A missing property, or a failed cast, gives
      // null, and a Unit result is also turned into null.
      return withObject(id) { nativeObject, objectHandler ->
        @Suppress("UNCHECKED_CAST")
        (objectHandler.getProperties()
          .firstOrNull { it.name == propertyName } as? Property<Any, Any?>)
          ?.get(nativeObject)
      }?.takeIf { it != Unit }
    } catch (t: Throwable) {
      log(t, "Could not process 'get' for property '$propertyName' ${createLogSuffix(id, t)}")
    }
    return null
  }

  /**
   * The handler's return value is passed through unchanged, except that Unit becomes null.
   */
  fun call(id: String, method: String, properties: V8Object): Any? {
    try {
      return withObject(id) { nativeObject, objectHandler ->
        objectHandler.call(nativeObject, method, properties)
      }?.takeIf { it != Unit }
    } catch (t: Throwable) {
      log(t, "Could not process 'call' for method '$method(${properties.toDebugString()})' ${createLogSuffix(id, t)}")
    }
    return null
  }

  fun listen(id: String, event: String, listen: Boolean): Unit? {
    try {
      // The listen flag is changed on the remote object before the handler lookup. An entry whose
      // type has no handler still has its flag changed, but null is returned.
      val objectRegistryEntry = objectRegistry.getEntryById(id) ?: return null
      if (listen) {
        objectRegistryEntry.remoteObject.addListen(event)
      } else {
        objectRegistryEntry.remoteObject.removeListen(event)
      }
      val objectHandler = objectHandlerRegistry.findByType(objectRegistryEntry.type) ?: return null
      objectHandler.listen(id, objectRegistryEntry.`object`, event, listen)
    } catch (t: Throwable) {
      log(t, "Could not process 'listen' for '$event=$listen' ${createLogSuffix(id, t)}")
    }
    return Unit
  }

  fun destroy(id: String): Any? {
    try {
      return withObject(id) { nativeObject, objectHandler ->
        objectHandler.destroy(nativeObject)
      }
    } catch (t: Throwable) {
      log(t, "Could not process 'destroy' ${createLogSuffix(id, t)}")
    }
    return Unit
  }

  /**
   * The message always goes to the console as a warning; in debug mode it is also logged as an
   * error together with the throwable.
   */
  private fun log(throwable: Throwable, message: String) {
    if (activity.isDebugMode) {
      activity.logError(message, throwable)
    }
    console.print(Console.LogLevel.WARN, message)
  }

  /**
   * Uses the registered type, or the word "object" when the id is unknown, for example "on object
   * ('w5'). Cause: ...".
   */
  private fun createLogSuffix(id: String, throwable: Throwable) =
    "on ${objectRegistry.getEntryById(id)?.type ?: "object"} ('$id'). Cause: $throwable."

  /**
   * True only when the id is registered and a handler exists for its type.
   */
  fun supportsId(id: String): Boolean {
    val objectType = objectRegistry.getObjectType(id)
    return objectType != null && supportsType(objectType)
  }

  fun supportsType(type: String): Boolean = objectHandlerRegistry.findByType(type) != null

  /**
   * Returns null when the entry or the handler is missing. Otherwise it returns the callback's
   * result, which may itself be null.
   */
  private fun withObject(id: String, callback: (Any, ObjectHandler<Any>) -> Any?): Any? {
    val objectRegistryEntry = objectRegistry.getEntryById(id)
    if (objectRegistryEntry != null) {
      val objectHandler = objectHandlerRegistry.findByType(objectRegistryEntry.type)
      if (objectHandler != null) {
        return callback(objectRegistryEntry.`object`, objectHandler)
      }
    }
    return null
  }

  /**
   * Only properties whose names are keys of the V8Object are set, in the order of the handler's
   * list, and absent keys are left untouched.
   */
  private fun setProperties(properties: V8Object, objectHandler: ObjectHandler<Any>, nativeObject: Any) {
    objectHandler.getProperties()
      .filter { properties.contains(it.name) }
      .forEach { property ->
        @Suppress("UNCHECKED_CAST")
        (property as Property<Any, Any?>).set(nativeObject, getValue(properties, property))
      }
  }

  /**
   * Picks the typed getter from the property's declared class. For example, an Int property named
   * "x" reads getIntegerOrNull("x"). Any other class throws, and the caller's try block logs it.
   */
  private fun getValue(properties: V8Object, property: Property<*, *>): Any? =
    when (property.type) {
      Boolean::class -> properties.getBooleanOrNull(property.name)
      String::class -> properties.getStringOrNull(property.name)
      Int::class -> properties.getIntegerOrNull(property.name)
      Double::class -> properties.getDoubleOrNull(property.name)
      Float::class -> properties.getFloatOrNull(property.name)
      V8Object::class -> properties.getObjectOrNull(property.name)
      V8Array::class -> properties.getArrayOrNull(property.name)
      Any::class -> properties.getOrNull(property.name)
      else -> throw RuntimeException("Could not find property '${property.name}' with type '${property.type}'")
    }
}
