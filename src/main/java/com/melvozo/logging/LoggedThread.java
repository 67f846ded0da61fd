package com.melvozo.logging;

import java.util.logging.Level;

/**
 * Base class to start implementing logging in a consistent manner across classes. Having all classes 
 * extend this base instance of the Logged class will provide consistent behaviour throughout the application
 * and will provide a single point upon which to enhance in the future should that be required. DON'T HAVE ANY APPLICATION
 * SPECIFIC PROPERTIES IN THIS CLASS.
 *   
 */
public abstract class LoggedThread extends java.lang.Thread {
  //  JAVA UTIL LOGGING 


  //  Point to objects that will log
  private Methods    _majorMethod = null;
  private Methods    _allMethods = null;
  private Methods     _methods_IFI = null ;
  private LogProxy    _debug       = null;
  private LogProxy    _configuration = null ;
  private LogProxy    _frequentInst  = null ;
  private LogProxy    _warning = null ;
  private LogProxy    _severe = null ;
  private LogProxy    _inFreqInst = null ;
  private LogProxy    _performance = null ;
  private String          loggerName = null ;
  
  /**
   * This class repeats the Logged accessors because it must extend Thread, and Java allows only
   * one superclass; keep the two copies in step. The constructors only forward to Thread, and the
   * logging state is built on first call.
   */
  protected LoggedThread() {
    super();
  }

  protected LoggedThread(Runnable target, String name) {
    super(target, name);
  }

  protected LoggedThread(Runnable target) {
    super(target);
  }

  protected LoggedThread(String name) {
    super(name);
  }

  /**
   * Package-private, unlike the other constructors. Subclasses outside this package cannot choose
   * a stack size.
   */
  LoggedThread(ThreadGroup group, Runnable target, String name,
                 long stackSize) {
    super(group, target, name, stackSize);
  }

  protected LoggedThread(ThreadGroup group, Runnable target, String name) {
    super(group, target, name);
  }

  protected LoggedThread(ThreadGroup group, Runnable target) {
    super(group, target);
  }

  protected LoggedThread(ThreadGroup group, String name) {
    super(group, name);
  }

  /**
   * Unlike Logged, these accessors are public. Other objects can log through this thread's
   * proxies, and the output then carries this thread's class name.
   */
  public LogProxy debug    () {
      if ( _debug == null )
      _debug = new LogProxy_impl( getLoggerName(), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_DEBUG ; } ;
        } ;
      return _debug;
  }

 public LogProxy configuration    () {
    if ( _configuration == null )
      _configuration = new LogProxy_impl( getLoggerName(), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_CONFIGURATION ; } ;
        } ;
    return _configuration;
  }

  public LogProxy frequentInst    () {
    if ( _frequentInst == null )
      _frequentInst = new LogProxy_impl( getLoggerName(), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_FREQUENT_INSTANTIATION ; } ;
        } ;
    return _frequentInst;
  }


  public LogProxy inFreqInst    () {
    if ( _inFreqInst == null )
      _inFreqInst = new LogProxy_impl( getLoggerName(), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_INFREQUENT_INSTANTIATION ; } ;
        } ;
    return _inFreqInst;
  }


  public LogProxy warning    () {
    if ( _warning == null )
      _warning = new LogProxy_impl( getLoggerName(), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_WARNING ; } ;
        } ;
    return _warning;
  }

  public  LogProxy severe    () {
    if ( _severe == null )
      _severe = new LogProxy_impl( getLoggerName(), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_SEVERE ; } ;
        } ;
    return _severe;
  }

  /**
   * Uses a child logger such as "awd.performance", so performance output can be leveled separately
   * from the base logger.
   */
  public LogProxy performance    () {
    if ( _performance == null )
      _performance = new LogProxy_impl( (getLoggerName() + ".performance" ), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_PERFORMANCE ; } ;
        } ;
    return _performance;
  }

  /**
   * Named majorMethod here but methods_Major in Logged; both use the same pair of levels.
   */
  protected Methods majorMethod    () {
    if ( _majorMethod == null )
      _majorMethod = new MethodMovement_impl( getLoggerName(), getClass().getName(), AWDLevel.AWD_MAJOR_METHOD_DATA, AWDLevel.AWD_MAJOR_METHOD_NODATA ) ;
    return _majorMethod;
  }

  protected Methods methods_All    () {
    if ( _allMethods == null )
      _allMethods = new MethodMovement_impl( getLoggerName(), getClass().getName(), AWDLevel.AWD_ALL_METHODS, AWDLevel.AWD_ALL_METHODS ) ;
    return _allMethods;
  }

  protected  Methods methods_IFI    () {
    if ( _methods_IFI == null )
      _methods_IFI = new MethodMovement_impl( getLoggerName(), getClass().getName(), AWDLevel.AWD_INFREQUENT_INSTANTIATION, AWDLevel.AWD_INFREQUENT_INSTANTIATION ) ;
    return _methods_IFI;
  }

  /**
   *  This method will return the name of the Logger instance you want to use for your Domain
   *  class. The default name of this "logger" is "awd", unless the JVM has a system
   *  property that overrides it.
   *  <P>
   *  To override this value, provide the JVM with a property whose name is the key
   *  returned by getPropertyKey_loggerName(), by default "key.name.logger."
   *  <P>
   *  If you can know that this property will not be defined at runtime, you can extend this
   *  method to provide a custom name.
   */
  protected String getLoggerName() {
    // Read once per thread object, so the property must be set before the first logging call.
    if (loggerName == null)
      //a name for a "sub" level logger.  inheritance is "up".
      loggerName = System.getProperty(getPropertyKey_loggerName(),
                                      getLoggerName_default());
    return loggerName;
  }

  /**
   *   <P>
   *   This method should be overriden when you are SURE that the
   *   property named by getPropertyKey_loggerName() will not be passed
   *   to the JVM at launch time.
   *   <P>
   *   The name returned by this method is used when that System property
   *   is not found.
   *
   */
  protected String getLoggerName_default () {
    return Logged.NAME_LOGGER_DEFAULT ;
  }

  /**
   *  For the JVM property that provides a value for what your Domain Class wants
   *  to use for it's Logger's name, can be extended to return a key that will
   *  be used for another type of search.
   *  <P>
   *  Note that if you choose to override this method, you must also override
   *  the getLoggerName_default() method. Use those methods together!
   */
  protected String getPropertyKey_loggerName () {
    // Reuses the Logged constant so both base classes read the same property.
    return Logged.PROPERTYKEY_LOGGERNAME_DEFAULT ;
  }

}
