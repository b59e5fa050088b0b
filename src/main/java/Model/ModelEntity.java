package Model;

import java.util.Vector;

/**
 * Model Entity.  The representation of an DLM model's entity class.
 */

public class ModelEntity
{
	private static final String copyright = "(C) Copyright Sample Works 1997, 2003.";
  /////////////////////////////////////////////////////
  // Private Data
  /////////////////////////////////////////////////////

  /**
   * Name of this model entity
   */
  private     String                name;
  /**
   * Version of this model entity
   */
  private     ModelVersion          version;
  /**
   * Classpath for class-loading
   */
  private     String                classpath;


  /**
   * All model class imports.
   */
  private     ModelImports          imports;

  /**
   * All user class declarations.
   */
  private     ModelUserDeclaration   declarations;


  /**
   * All user class initializations.
   */
  private     ModelInitialization   initializations;


  /**
   * A vector that contains all diagrams(methods).
   */
  private     Vector                modelMethods;


  /////////////////////////////////////////////////////
  // Constructors and Class Setups
  /////////////////////////////////////////////////////

  /**
   * ModelEntity constructor.
   */
  public ModelEntity()
  {
    // All three fields start as null. The child containers are still created, so the add methods
    // work on a default-built entity.
    this(null, null, null);
  }

  /**
   * ModelEntity constructor.
   */
  public ModelEntity(String name, ModelVersion version, String classpath)
   {
     this.name = name;
     this.version = version;
     this.classpath = classpath;
     // the imports, declarations and initializations have no ModelProcess as their parent.
     this.modelMethods = new Vector();
     // The containers get no ModelProcess parent because they belong to the entity, not to a
     // process.
     this.imports = new ModelImports(null);
     this.declarations = new ModelUserDeclaration(null);
     this.initializations = new ModelInitialization();
  }


  /////////////////////////////////////////////////////
  //
  // Public Interface Functions
  // 
  // Note: when adding data items, be sure to add the accessors functions also.
  //
  /////////////////////////////////////////////////////

  /**
   * Get the name of this entity model.
   * @return String	Name of the entity
   */

  public String getEntityName()
  {
    return name;
  }

  /**
   * set the name of this entity model.
   * @param name	Name of the entity
   */

  public void setEntityName(String name)
  {
    this.name = name;
  }

  public ModelVersion getEntityVersion()
  {
    return version;
  }

  public void setEntityVersion( ModelVersion version )
  {
    this.version = version;
  }

  /**
   * Get the class path of this entity model.
   * @return String	Class path of the entity
   */

  public String getClassPath()
  {
    return classpath;
  }

  /**
   * set the class path of this entity model.
   * @param classpath	Class path of the entity
   */

  public void setClassPath(String classpath)
  {
    this.classpath = classpath;
  }

  /**
   * Get all diagrams(methods) contained in this entity model.
   * @return Vector	Vector of diagrams(methods) contained in this entity model.
   */

  public Vector getAllDLMMethods()
  {
    // Returns the live Vector, so changes made by the caller change this entity's methods
    // directly.
    return modelMethods;
  }
   
  /**
   * Get a diagrams(methods) contained in this entity model with the specified name.
   * @param name	Name of the diagram(method) to get
   * @return ModelDiagram	Diagram with the specified name.
   */

  public ModelDiagram getDLMMethod(String name)
  {
    // Linear search that returns the first diagram whose name matches. Every element is cast to
    // ModelDiagram, so adding any other type causes a ClassCastException here.
    int i = 0;

    for (i=0; i<modelMethods.size(); i++)
    {
      // The match compares getEntityName() to the argument, so a diagram with a null name throws
      // NullPointerException. A null argument simply never matches.
      if (((ModelDiagram)(modelMethods.elementAt(i)))
            .getEntityName().equals(name))
      {
        return ((ModelDiagram)(modelMethods.elementAt(i)));
      }
    }
    // Null means no diagram has this name; callers must check for it.
    return null;
  }
  
  /**
   * Get all class imports contained in this entity model.
   * @return Vector	Vector of class imports contained in this entity model.
   */

  public Vector getImports()
  {
    // The constructors always create these containers, so this null check cannot trigger through
    // this class.
    if (imports == null)
      return null;
    // Returns the container's live Vector rather than a copy.
    return imports.getImports ();
  }
  
  /**
   * Get all user declarations contained in this entity model.
   * @return Vector	Vector of class user declared variables in this entity model.
   */

  public Vector getUserDeclarations()
  {
    if (declarations == null)
      return null;
    return declarations.getUserDeclarations ();
  }
  
  /**
   * Add an import to this dlm entity model.
   * @param s	Name of class to import.
   */

  public void addImports(String s)
  {
    // Duplicates are not checked; adding the same import twice stores it twice.
    imports.addImport (s);
  }

  /**
   * Add a user declared variable to this dlm entity model.
   * @param s	Name of declared variable.
   */

  public void addDeclarations(String s)
  {
    declarations.addDeclaration (s);
  }

  /**
   * Add a user initializations to this dlm entity model.
   * @param s	Name of initialized variable.
   */

  public void addInitializations(String s)
  {
    initializations.addInitialization (s);
  }

  /**
   * Add a diagram(method) to this dlm entity model.
   * @param md	The diagram(method) to add.
   */

  public void addDLMMethod(ModelDiagram md)
  {
    // Adding the same diagram twice is not checked; getDLMMethod then returns the first match.
    modelMethods.add (md);
  }

  /**
   * Get all user initializations contained in this entity model.
   * @return Vector	Vector of class user initiated variables in this entity model.
   */

  public Vector getInitializations()
  {
    if (initializations == null)
      return null;
    return initializations.getInitializations ();
  }

}
