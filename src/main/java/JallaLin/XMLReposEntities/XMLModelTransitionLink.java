/*
 * Builds a Transition inside the parent ModelProcess for a transition link, with Link children
 * handled by XMLModelLink. GuardCondition text is gathered across setProperty calls, and close
 * turns it into a Condition owned by the transition. The transition is the delegate for children
 * from open until removeDelegate.
 */
package JallaLin.XMLReposEntities;

import PrineVel.Exceptions.InterchangeExceptions;

import Model.Condition;
import Model.ModelProcess;
import Model.Transition;

import JallaLin.XMLBaseProcessor;
import JallaLin.XMLProcessorFactory;

/**
 * This class represents a model transition link
 * in the XML Deployment.
 */
public class XMLModelTransitionLink extends XMLBaseProcessor {

  private static final String copyright = "(C) Copyright Example Vendor 1997, 2003.";

  private static final String CHILD_TAG_NAMES[] = {
    "Link"
  };

  private static final String HANDLER_CLASS_NAMES[] = {
    "XMLModelLink"
  };

  private static final XMLProcessorFactory m_processorFactory = new XMLProcessorFactory(CHILD_TAG_NAMES, HANDLER_CLASS_NAMES);

  private static final String PROPERTY_GUARD_CONDITION = "GuardCondition";

  private static final String PROPERTY_TAG_NAMES[] = {
    PROPERTY_GUARD_CONDITION
  };

  /**
   * Stays null until a GuardCondition value arrives; reset clears it for the next node.
   */
  String m_guardCondition;
  private Transition m_transitionLink;

  public XMLModelTransitionLink() {
    super(m_processorFactory, PROPERTY_TAG_NAMES);
  }

  public void reset() {
    m_guardCondition = null;
  }

  public void setProperty(String name, String value) throws InterchangeExceptions {
    if(PROPERTY_GUARD_CONDITION.equals(name)) {
      // Keeps the result of append on the current and new text instead of overwriting, so text
      // from several calls is not lost.
      m_guardCondition = append(m_guardCondition, value);
    }
  }

  public void open() throws InterchangeExceptions {
    m_transitionLink = new Transition((ModelProcess)super.getDelegate());
  }

  public void close() throws InterchangeExceptions {
    // With no guard text the transition gets no guard. Otherwise the same expression is stored
    // twice: inside a Condition built for this transition and set as its guard, and as the raw
    // string. Needs open to have created m_transitionLink first.
    if (m_guardCondition != null) {
      Condition condition = new Condition(m_transitionLink);
      condition.setConditionExpression(m_guardCondition);
      m_transitionLink.setGuard(condition);
      m_transitionLink.setGuardCondition(m_guardCondition);
    }
  }
  public Object getDelegate() {
    return m_transitionLink;
  }

  public void removeDelegate() {
    m_transitionLink = null;
    super.removeDelegate();
  }
}
