/*
 * Holds a logger name and the name of a declaring class, resolves the named java.util.logging
 * Logger on first use, and offers helpers for subclasses: level checks against that logger,
 * growing an argument array by one element, and null-tolerant string forms of maps, lists and
 * objects.
 */
package com.melvozo.logging;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Base class of handle logging for any class that needs to do logging
 *   
 */
abstract class LoggingBase {
  private Logger logger = null ;
  protected String loggerName = Logged.NAME_LOGGER_DEFAULT  ;
  protected String className = null ;

  public LoggingBase ( String name, String declaringClass ) {
    this.loggerName = name ;
    this.className = declaringClass ;
  }

  /**
   * A Java 2 Logger API instance, looked up by the logger name given at
   * construction and created on first use.
   */
  protected Logger getLogger () {
    // Logger.getLogger hands back the same logger for the same name, so every instance built with
    // one name shares its level and handlers.
    if ( logger == null )
      logger = Logger.getLogger( getLoggerName() ) ;

    return logger ;
  }

  private String getLoggerName () {
    return loggerName ;
  }

  protected String getMyClassName () {
    return className ;
  }

  //
  //  UTILITY METHODS
  //
  protected boolean isLoggable ( Level level ) {
    boolean result = false ;
    if ( ( getLogger() != null ) && ( getLogger().isLoggable( level ) ) )
      result = true ;

    return result ;
  }

  protected Object[] addToArray ( Object[] oldSet, Object toAdd ) {
    // Example: a two-element array plus x gives a new three-element array with x at index 2; the
    // passed array is left unchanged.
    Object[] newSet = new Object[oldSet.length + 1] ;
    System.arraycopy( oldSet, 0, newSet, 0, oldSet.length ) ;
    newSet[newSet.length -1] = toAdd ;
    return newSet ;
  }

  protected String mapToString ( Map map ) {
    return nullSafe( map ) ;
  }

  protected String nullSafe (Map map ) {
    String responseText = null ;
    if ( map == null ) {
      responseText = "<null>" ;
    }
    else {
      try {
        responseText = map.toString() ;
      }
      catch ( ConcurrentModificationException cme ) {
        responseText = map.getClass().getName() ;
      }
    }
    return responseText ;
  }
  protected String nullSafe (ArrayList list ) {
    String responseText = null ;
    if ( list == null ) {
      responseText = "<null>" ;
    }
    else {
      // Lists are rendered by class name only, never by their contents.
      responseText = list.getClass().getName() ;
    }
    return responseText ;
  }

  protected String nullSafe (Object object ) {
    String result = null ;
    if ( object == null ) {
      result = "<null>" ;
    }
    else {
      result = object.toString() ;
    }
    return result ;
  }
}//~
