package com.lorlebex.antivirus.ui.screen.level2;

import com.lorlebex.antivirus.task.result.TaskResult;

// Ordinal lookup table for switches over TaskResult.
class TaskResultSwitchMap {
   /**
    * Sized to the TaskResult constant count and filled once at class load, with SUCCESS, FAILURE
    * and NETWORK_FAILURE mapped to 1, 2 and 3.
    */
   static final int[] $SwitchMap$com$lorlebex$antivirus$task$result$TaskResult = new int[TaskResult.values().length];

   static {
      // Each entry has its own try, so a constant missing at run time does not stop the rest. Its
      // slot stays 0, as does the slot of any constant not listed.
      try {
         $SwitchMap$com$lorlebex$antivirus$task$result$TaskResult[TaskResult.SUCCESS.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$lorlebex$antivirus$task$result$TaskResult[TaskResult.FAILURE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         $SwitchMap$com$lorlebex$antivirus$task$result$TaskResult[TaskResult.NETWORK_FAILURE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
   }
}
