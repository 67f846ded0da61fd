package com.melvozo.logging;

import java.text.MessageFormat;
import java.util.logging.Level;

/**
 * Base class to start implementing logging in a consistent manner across classes. Having all classes 
 * extend this base instance of the Logged class will provide consistent behaviour throughout the application
 * and will provide a single point upon which to enhance in the future should that be required. DON'T HAVE ANY APPLICATION
 * SPECIFIC PROPERTIES IN THIS CLASS.
 *   
 */
public abstract class Logged {
  //  JAVA UTIL LOGGING 

  //  If this string is used as the Key for System properties, which pertain to the Logger for a Class, 
  //  then the calling class must override Logged.getPropertyKey_loggerName().
  static final String PROPERTYKEY_LOGGERNAME_DEFAULT = "key.name.logger." ;

  //  If there is no overriding system property, then this will be the string
  //  which is returned as the Logger name by Logged.getLoggerName();
  public static final String NAME_LOGGER_DEFAULT = "awd" ;

  //  Direction labels used in the entering and exiting patterns.
  static final String DIRECTION_ENTERING = "Entering" ;
  static final String DIRECTION_EXITING  = "Exiting" ;


  //  Point to the formatting mechanisms for entering, exiting and exiting with no calculation of return
  static final FormatHandler   patternsEnter = new FormatHandler() ;
  static final FormatHandler patternsExit = new FormatHandler () ;
  static final FormatHandler patternsExitNoReturns = new FormatHandler () ;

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
  private LogProxy     _performance = null ;
  private String          loggerName = null ;

  /**
   * Built on the first call and cached. The logger name is resolved at that point, so any name
   * override must be in place before the first logging call.
   */
  protected LogProxy debug    () {
    if ( _debug == null )
      _debug = new LogProxy_impl( getLoggerName(), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_DEBUG ; } ;
        } ;
    return _debug;
  }

  /**
   * Logs to a child logger named after the base name plus ".performance", for example
   * "awd.performance". Its level and handlers can then be set apart from the base logger while
   * still inheriting from it.
   */
  protected LogProxy performance    () {
    if ( _performance == null )
      _performance = new LogProxy_impl( (getLoggerName() + ".performance" ), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_PERFORMANCE ; } ;
        } ;
    return _performance;
  }

  protected LogProxy configuration    () {
    if ( _configuration == null )
      _configuration = new LogProxy_impl( getLoggerName(), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_CONFIGURATION ; } ;
        } ;
    return _configuration;
  }

  protected LogProxy frequentInst    () {
    if ( _frequentInst == null )
      _frequentInst = new LogProxy_impl( getLoggerName(), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_FREQUENT_INSTANTIATION ; } ;
        } ;
    return _frequentInst;
  }


  protected LogProxy inFreqInst    () {
    if ( _inFreqInst == null )
      _inFreqInst = new LogProxy_impl( getLoggerName(), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_INFREQUENT_INSTANTIATION ; } ;
        } ;
    return _inFreqInst;
  }


  protected LogProxy warning    () {
    if ( _warning == null )
      _warning = new LogProxy_impl( getLoggerName(), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_WARNING ; } ;
        } ;
    return _warning;
  }

  protected LogProxy severe    () {
    if ( _severe == null )
      _severe = new LogProxy_impl( getLoggerName(), getClass().getName() ) {
        protected Level getProvideLogLevel() { return AWDLevel.AWD_SEVERE ; } ;
        } ;
    return _severe;
  }

  /**
   * Passes one level for calls with data and another for calls without. methods_All and
   * methods_IFI pass the same level for both.
   */
  protected Methods methods_Major    () {
    if ( _majorMethod == null )
      _majorMethod = new MethodMovement_impl( getLoggerName(), getClass().getName(), AWDLevel.AWD_MAJOR_METHOD_DATA, AWDLevel.AWD_MAJOR_METHOD_NODATA ) ;
    return _majorMethod;
  }

  protected Methods methods_All    () {
    if ( _allMethods == null )
      _allMethods = new MethodMovement_impl( getLoggerName(), getClass().getName(), AWDLevel.AWD_ALL_METHODS, AWDLevel.AWD_ALL_METHODS ) ;
    return _allMethods;
  }

  protected Methods methods_IFI    () {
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
    // The property is read once per instance and cached. Later changes to the system property are
    // not seen by this object.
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
    return NAME_LOGGER_DEFAULT ;
  }

  /**
   *  For the JVM property that provides a value for what your Domain Class wants
   *  to use for it's Logger's name, can be extended to return a key that will
   *  be used for another type of search.
   *  <P>
   *  Note that if you choose to override this method, you must also override
   *  the Logged.getLoggerName_default() method. Use those methods together!
   */
  protected String getPropertyKey_loggerName () {
    // The key is used exactly as it stands, trailing dot included; no class name is appended.
    return PROPERTYKEY_LOGGERNAME_DEFAULT ;
  }

  static MessageFormat getPattern_enter (int number) {
    return getPattern (DIRECTION_ENTERING, number,  patternsEnter, false) ;  
  }
  static MessageFormat getPattern_exit (int number) {
    return getPattern (DIRECTION_EXITING, number,  patternsExit, true) ;
  }
  static MessageFormat getPattern_Exit_noreturns (int number) {
    return getPattern (DIRECTION_EXITING, number,  patternsExitNoReturns, false) ;
  }

  public static final void initPatterns ( int howMany ) {
    if ( ( patternsEnter.formats == null ) || (howMany > patternsEnter.formats.length ) ) {
      getPattern_enter ( howMany ) ;
      System.out.println ( "Enter:" + patternsEnter.formats.length ) ;
    }
    if ( ( patternsExit.formats == null ) || (howMany > patternsExit.formats.length ) ) {
      getPattern_exit ( howMany ) ;
      System.out.println ( "Exit:" + patternsExit.formats.length ) ;
    }
    if ( ( patternsExitNoReturns.formats == null ) || (howMany > patternsExitNoReturns.formats.length ) ) {
      getPattern_Exit_noreturns ( howMany ) ;
      System.out.println ( "Exit-No Returns:" + patternsExitNoReturns.formats.length ) ;
    }
  }

  /**
   * Returns the cached format for this argument count, growing theSet when number is at or past
   * its last index. A number equal to the last index also takes the add path: that copies the
   * array at the same size and returns the existing entry. A negative number throws.
   */
  static MessageFormat getPattern (final String direction, final int number, final FormatHandler theSet, final boolean returns) {
    MessageFormat result = null ;

    if ( number < (theSet.formats.length -1) )  {
      result = theSet.formats[number] ;
    }
    else {
       result = addPatterns (direction, number, theSet, returns ) ;
    }
    return result ;
  }

  /**
   * Replaces theSet.formats with a copy of length number+1, keeping the existing entries and
   * building the rest. With length 3 and number 5, slots 3 to 5 are created and slot 5 is
   * returned. The new array is filled before it is assigned.
   */
  static MessageFormat addPatterns (final String direction, final int number, final FormatHandler theSet,final boolean returns) {
    MessageFormat result = null ;
    MessageFormat[] p = null ;
    int pos = theSet.formats.length ;
    p = new MessageFormat [number+1] ;
    System.arraycopy (theSet.formats, 0, p, 0, theSet.formats.length) ;

    for ( int index = pos; index <= number; index++ ) {
      p[index] = new EntranceExitFormat (direction, index, returns) ;
    }
    result = p[number] ;
    theSet.formats = p ;
    return result ;
  }

  /**
   * Builds the pattern with {0}.{1} first, then one name/value pair per argument. For "Entering"
   * with number 2 this gives Entering: {0}.{1}( [{2}="{3}"] [{4}="{5}"] ). With subjectToReturns,
   * number counts the return value, so "Exiting" with number 2 gives one pair followed by
   * returning "{4}".
   */
  static String createPattern_EnterExit (String direction, int number, boolean subjectToReturns) {
    String result = null ;
    StringBuffer sbResult = null ;
    int index = 0 ;
    int to = 0 ;

    sbResult = new StringBuffer (direction)
                .append (": ") ;
    index = 0 ;
    sbResult
      .append ("{").append (index++).append ("}")
      .append (".")
      .append ("{").append (index++).append ("}") ;


    sbResult.append ("(") ;

    if (subjectToReturns) {
      // With number 0 this gives -1, so no pairs are written, but the returning placeholder still
      // is.
      to = number-1 ;
    }
    else {
      to = number ;
    }
    for (int i=0; i < to; i++){
      sbResult
        .append (" [{").append (index++).append ("}=")
        .append ("\"{").append (index++).append ("}\"")
        .append ("]") ;
    }
    sbResult.append (" )") ;

    if (subjectToReturns) {
      sbResult
        .append (" returning ")
        .append ("\"{").append (index++).append ("}\"") ;
    }

    result = sbResult.toString() ;
    return result;
  }
}
