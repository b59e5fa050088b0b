package PrineVel;

import PrineVel.Exceptions.CxUpgradeFailureException;

public interface Configurable
{
    String copyright = "(C) Copyright IBM Corporation 1997, 2003.";

    // called on all configurable items to upgrade from one version to another
    void upgradeConfig(CxVersion fromVer, CxVersion targetVer)
        throws CxUpgradeFailureException;
}
